package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message contains data for a request from Rhapsody to perform IDE saveAll for a project specified by GUID
 */
public class SaveAllInIDE extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The GUID of the model Rhapsody configuration.
	 */
	static public final String RHP_GUID = "rhpConfigGUID";

}
