/*
 * Wraps a native handle as an IRPDiagram; its save-unit calls come from RPUnit.
 */
package com.torlavex.rhapsody.core;

public class RPDiagram extends RPUnit implements IRPDiagram {
	public RPDiagram(long p_IRPDiagram) {
		super(p_IRPDiagram);
	}
}
