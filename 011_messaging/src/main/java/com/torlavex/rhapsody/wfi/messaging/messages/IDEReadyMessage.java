package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This class implements IDEReadyMessage message that
 * indicates that the IDE is ready to receive operation
 * requests.
 */
public class IDEReadyMessage extends AbstractMessage {
	 
	/**
	 * The value "ideReady" is the field name registered for this message.
	 */
	static public final String IDE_READY = "ideReady";

}
