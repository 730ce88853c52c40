/*
 * Gives value specifications a wrapper class that passes its long handle to RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPValueSpecification extends RPModelElement implements IRPValueSpecification {
	public RPValueSpecification(long p_IRPValueSpecification) {
		super(p_IRPValueSpecification);
	}
}
