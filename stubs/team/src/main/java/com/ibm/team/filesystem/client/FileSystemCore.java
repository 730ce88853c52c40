package com.ibm.team.filesystem.client;

import com.torlavex.team.standin.TeamServer;

/**
 * Stand-in for the team client's file-system entry: the sharing manager of the local sandboxes.
 */
public final class FileSystemCore {
	private FileSystemCore() {
	}

	public static ISharingManager getSharingManager() {
		return TeamServer.get();
	}
}
