package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates to an IDE to remove (or delete) an Eclipse C/C++ project that corresponds
 * to a Rhapsody model.
 */
public class RemoveProject extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The IDE project name at which we remove/delete.
	 */
	static public final String IDE_PRJ = "ideProject";
    
	/**
	 * The GUID of the model Rhapsody configuration that was removed.
	 */
	static public final String RHP_GUID = "rhpConfigGUID";

}
