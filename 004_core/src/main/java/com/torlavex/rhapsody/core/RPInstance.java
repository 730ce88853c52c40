/*
 * Wraps a native handle as an IRPInstance, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPInstance extends RPModelElement implements IRPInstance {
	public RPInstance(long p_IRPInstance) {
		super(p_IRPInstance);
	}
}
