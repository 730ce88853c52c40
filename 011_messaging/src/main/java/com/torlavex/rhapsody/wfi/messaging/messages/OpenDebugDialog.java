package com.torlavex.rhapsody.wfi.messaging.messages;

/*
 * Message for running the General/Advanced debug by image
 */
public class OpenDebugDialog extends AbstractMessage {
	
}
