/*
 * Callback contract for objects that receive incoming messages after the dispatcher decodes them.
 */
package com.torlavex.rhapsody.wfi.messaging.dispatchers;

import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;

public interface IMessageHandler {

	/**
	 * Every registered handler receives every decoded message, so implementations must check the
	 * type themselves.
	 */
	public void handleMessage(IMessage message);
	
}
