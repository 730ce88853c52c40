/*
 * Wraps a native handle as an IRPFlow, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPFlow extends RPModelElement implements IRPFlow {
	public RPFlow(long p_IRPFlow) {
		super(p_IRPFlow);
	}
}
