/*
 * Wraps a native handle as an IRPClassifier, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPClassifier extends RPModelElement implements IRPClassifier {
	public RPClassifier(long p_IRPClassifier) {
		super(p_IRPClassifier);
	}
}
