/*
 * Wraps a native handle as an IRPEvent, adding nothing beyond RPInterfaceItem.
 */
package com.torlavex.rhapsody.core;

public class RPEvent extends RPInterfaceItem implements IRPEvent {
	public RPEvent(long p_IRPEvent) {
		super(p_IRPEvent);
	}
}
