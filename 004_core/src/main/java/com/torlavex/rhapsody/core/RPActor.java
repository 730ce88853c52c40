/*
 * Wraps a native handle as an IRPActor, adding nothing beyond RPClassifier.
 */
package com.torlavex.rhapsody.core;

public class RPActor extends RPClassifier implements IRPActor {
	public RPActor(long p_IRPActor) {
		super(p_IRPActor);
	}
}
