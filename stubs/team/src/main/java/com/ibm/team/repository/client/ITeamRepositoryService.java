package com.ibm.team.repository.client;

import com.ibm.team.repository.common.UUID;

/**
 * Stand-in for the team client's registry of known repositories.
 */
public interface ITeamRepositoryService {
	ITeamRepository[] getTeamRepositories();

	/** The repository at the URI, created (not logged in) if it is not known yet. */
	ITeamRepository getTeamRepository(String repositoryURI);

	ITeamRepository getTeamRepository(UUID repositoryId);
}
