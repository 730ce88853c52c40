/*
 * Wraps a native handle as an IRPType, adding nothing beyond RPClassifier.
 */
package com.torlavex.rhapsody.core;

public class RPType extends RPClassifier implements IRPType {
	public RPType(long p_IRPType) {
		super(p_IRPType);
	}
}
