/*
 * Wraps a native handle as an IRPAttribute, adding nothing beyond RPVariable.
 */
package com.torlavex.rhapsody.core;

public class RPAttribute extends RPVariable implements IRPAttribute {
	public RPAttribute(long p_IRPAttribute) {
		super(p_IRPAttribute);
	}
}
