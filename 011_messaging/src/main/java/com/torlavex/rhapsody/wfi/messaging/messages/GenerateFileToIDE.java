package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * Message between Rhapsody and IDE that request for the plugin
 * generate files to the IDE and the value of file path
*/
public class GenerateFileToIDE extends AbstractMessage {
	
	//Valid paths for the following tags: FILE_PATH
	static public final String FILE_PATH = "filePath";
}
