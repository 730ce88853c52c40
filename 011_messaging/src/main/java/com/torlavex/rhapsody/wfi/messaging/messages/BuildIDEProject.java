package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates to the IDE hosted by the Rhapsody to build an Eclipse C/C++ project originated from the Rhapsody model.
 * Build may be successful or not.
 */
public class BuildIDEProject extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The GUID of the model Rhapsody configuration.
	 */
	static public final String RHP_GUID = "rhpConfigGUID";

	/**
	 * The Rhapsody build type - 1 - Build, 2 - Clean, 3 - Incremental build.
	 */
	static public final String BUILD_TYPE = "buildType";

}
