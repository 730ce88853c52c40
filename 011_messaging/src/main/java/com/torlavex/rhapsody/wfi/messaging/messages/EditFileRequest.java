package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * Request to open an IDE editor for a specific file  
 */
public class EditFileRequest extends AbstractMessage {
	
	/**
	 * The name of the file we request the IDE to open
	 */
	static public final String FILENAME = "filename";

	
}
