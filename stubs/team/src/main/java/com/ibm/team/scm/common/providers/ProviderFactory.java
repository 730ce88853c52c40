package com.ibm.team.scm.common.providers;

import com.ibm.team.repository.client.ITeamRepository;

/**
 * Stand-in for the team client's library that reads the links of source-control items, for one
 * repository.
 */
public class ProviderFactory {
	private final ITeamRepository repository;

	public ProviderFactory(ITeamRepository repository) {
		this.repository = repository;
	}

	public ITeamRepository getRepository() {
		return repository;
	}
}
