/*
 * Wraps a native handle as an IRPAnnotation, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPAnnotation extends RPModelElement implements IRPAnnotation {
	public RPAnnotation(long p_IRPAnnotation) {
		super(p_IRPAnnotation);
	}
}
