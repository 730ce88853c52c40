package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message enables Eclipse IDE hosted by the RE to bring up a specific Eclipse instance
 * represented by shell's window handle, associated by workspace and project names.
 */
public class BringIDEToFront extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The IDE project name.
	 */
	static public final String IDE_PRJ = "ideProject";

	/**
	 * The IDE workspace path. "ideWorkspace" is sent in message to be able to bring up this Eclipse IDE
	 */
	static public final String IDE_WORKSPACE = "ideWorkspace";
	

	/**
	 * The IDE shell handle.
	 */
	static public final String IDE_SHELL_HANDLE = "ideShellHandle";
}
