package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates to an IDE to set C/C++ environment settings to a specific
 * IDE project (name included as a field value).
 */
public class RhpConfigInfoRequest extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The GUID of the model Rhapsody configuration.
	 */
	static public final String RHP_GUID = "rhpConfigGUID";

	/**
	 * The IDE project name for which we request an RhpConfig to set build settings to.
	 */
	static public final String IDE_PRJ_NAME = "ideProjectName";

}
