package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * Request to open an IDE editor for a specific file.
 * If the file to open exists on the RhapsodyEROO side and on the IDE side, than the version of
 * the file in IDE will be opened.
 */
public class EditFileInIDE extends AbstractMessage {

	/**
	 * Valid paths for the following tags:
	 * FILE_PATH
	 */
	static public final String FILE_PATH = "filePath";

}
