package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;

/**
 * Stand-in for the team client's source-control entry: the workspace manager of a repository.
 */
public final class SCMPlatform {
	private SCMPlatform() {
	}

	public static IWorkspaceManager getWorkspaceManager(ITeamRepository repository) {
		return (TeamRepository) repository;
	}
}
