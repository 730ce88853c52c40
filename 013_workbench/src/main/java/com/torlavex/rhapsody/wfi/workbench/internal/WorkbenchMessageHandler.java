/*
 * Implements the message-handler interface with an empty method, so any message passed to it is
 * ignored.
 */
package com.torlavex.rhapsody.wfi.workbench.internal;

import com.torlavex.rhapsody.wfi.messaging.dispatchers.IMessageHandler;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;

public class WorkbenchMessageHandler implements IMessageHandler {

	public void handleMessage(IMessage message) {
	}

}
