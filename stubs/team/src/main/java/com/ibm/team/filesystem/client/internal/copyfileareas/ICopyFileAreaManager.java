package com.ibm.team.filesystem.client.internal.copyfileareas;

import java.util.Collection;

/**
 * Stand-in for the client's registry of copy file areas (one per sandbox).
 */
public interface ICopyFileAreaManager {
	ICopyFileAreaManager instance = com.torlavex.team.standin.TeamServer::copyFileAreas;

	Collection<ICopyFileArea> getAllCopyFileAreas();
}
