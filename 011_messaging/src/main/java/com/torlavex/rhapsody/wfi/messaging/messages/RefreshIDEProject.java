package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates to the IDE to regenerate an Eclipse C/C++ project from the Rhapsody model.
 */
public class RefreshIDEProject extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The GUID of the model Rhapsody configuration.
	 */
	static public final String RHP_GUID = "rhpConfigGUID";

	/**
	 * The time-stamp of the beginning of code generation session.
	 */
    static public final String RHP_START_CG_TIME = "startCodeSessionTime";

    /**
	 * Indicates whether RE should generate log file of redundant files.
	 * Valid values are "True" and "False".
	 */
    static public final String RHP_CG_LOG_REDUNDANT_FILES = "logFileForRedundantFiles";

}
