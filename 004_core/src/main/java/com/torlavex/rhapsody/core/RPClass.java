/*
 * Wraps a native handle as an IRPClass, adding nothing beyond RPClassifier.
 */
package com.torlavex.rhapsody.core;

public class RPClass extends RPClassifier implements IRPClass {
	public RPClass(long p_IRPClass) {
		super(p_IRPClass);
	}
}
