/*
 * Wraps a native handle as an IRPDependency, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPDependency extends RPModelElement implements IRPDependency {
	public RPDependency(long p_IRPDependency) {
		super(p_IRPDependency);
	}
}
