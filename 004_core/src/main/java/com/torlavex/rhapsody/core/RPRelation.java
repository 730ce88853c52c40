/*
 * Wraps a native handle as an IRPRelation, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPRelation extends RPModelElement implements IRPRelation {
	public RPRelation(long p_IRPRelation) {
		super(p_IRPRelation);
	}
}
