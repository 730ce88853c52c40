/*
 * Wraps a native handle as an IRPInterfaceItem, adding nothing beyond RPModelElement.
 */
package com.torlavex.rhapsody.core;

public class RPInterfaceItem extends RPModelElement implements IRPInterfaceItem {
	public RPInterfaceItem(long p_IRPInterfaceItem) {
		super(p_IRPInterfaceItem);
	}
}
