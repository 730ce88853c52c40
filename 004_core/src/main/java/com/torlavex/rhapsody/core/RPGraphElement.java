/*
 * Wraps a native handle as an IRPGraphElement, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPGraphElement extends RPModelElement implements IRPGraphElement {
	public RPGraphElement(long p_IRPGraphElement) {
		super(p_IRPGraphElement);
	}
}
