package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * Request to locate a single error/warning at RE
 */
public class LocateInRhapsody extends AbstractMessage {

	//field values
	/**
	 * the file path
	 */
	static public final String FILE_PATH = "filePath";

	/**
	 * the line number
	 */
	static public final String LINE_NUMBER = "lineNumber";
	
}
