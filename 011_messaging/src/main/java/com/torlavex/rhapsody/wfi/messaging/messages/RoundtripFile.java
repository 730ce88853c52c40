package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * Message identifying a file to roundtrip for a configuration specified by GUID
 */
public class RoundtripFile extends AbstractMessage {
	
	//Valid paths for the following tags: FILE_PATH
	static public final String FILE_PATH = "filePath";
	/**
	 * Shares the key "rhpConfigGUID" with other messages; field names only need to be unique
	 * within a single message.
	 */
	static public final String IS_FILE_ADDED = "isFileAdded";
	static public final String RHP_GUID = "rhpConfigGUID";
}
