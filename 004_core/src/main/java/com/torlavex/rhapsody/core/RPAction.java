/*
 * Wraps a native handle as an IRPAction, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPAction extends RPModelElement implements IRPAction {
	public RPAction(long p_IRPAction) {
		super(p_IRPAction);
	}
}
