package com.ibm.team.repository.client;

import com.torlavex.team.standin.TeamServer;

/**
 * Stand-in for the team client's platform entry: starts the client and hands out the repository
 * registry (here: the in-memory server of TeamServer).
 */
public final class TeamPlatform {
	private TeamPlatform() {
	}

	public static void startup() {
		TeamServer.get();
	}

	public static ITeamRepositoryService getTeamRepositoryService() {
		return TeamServer.get();
	}
}
