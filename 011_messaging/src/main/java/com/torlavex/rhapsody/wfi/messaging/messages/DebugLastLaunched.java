package com.torlavex.rhapsody.wfi.messaging.messages;

/*
 * Message for debugging last launched image
 */
public class DebugLastLaunched extends AbstractMessage {
	
}
