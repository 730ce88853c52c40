/*
 * Wraps a native handle as an IRPArgument, adding nothing beyond RPVariable.
 */
package com.torlavex.rhapsody.core;

public class RPArgument extends RPVariable implements IRPArgument {
	public RPArgument(long p_IRPArgument) {
		super(p_IRPArgument);
	}
}
