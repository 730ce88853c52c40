/*
 * Wraps a native handle as an IRPGraphNode, adding nothing beyond RPGraphElement.
 */
package com.torlavex.rhapsody.core;

public class RPGraphNode extends RPGraphElement implements IRPGraphNode {
	public RPGraphNode(long p_IRPGraphNode) {
		super(p_IRPGraphNode);
	}
}
