package com.torlavex.rhapsody.wfi.messaging.messages;

/*
 * Message for running the General/Advanced run settings by image
 */
public class OpenRunDialog extends AbstractMessage {
	
}
