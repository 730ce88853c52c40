/*
 * Gives variables a wrapper class that passes its long handle to RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPVariable extends RPModelElement implements IRPVariable {
	public RPVariable(long p_IRPVariable) {
		super(p_IRPVariable);
	}
}
