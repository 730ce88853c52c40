/*
 * Wraps a native handle as an IRPFile; its save-unit calls come from RPUnit.
 */
package com.torlavex.rhapsody.core;

public class RPFile extends RPUnit implements IRPFile {
	public RPFile(long p_IRPFile) {
		super(p_IRPFile);
	}
}
