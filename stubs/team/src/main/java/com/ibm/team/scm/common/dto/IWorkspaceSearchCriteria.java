package com.ibm.team.scm.common.dto;

/**
 * Stand-in for the team server's workspace query: an exact name and a kind (1 streams,
 * 2 workspaces, 3 both).
 */
public interface IWorkspaceSearchCriteria {
	/** Makes empty criteria. */
	interface Factory {
		IWorkspaceSearchCriteria newInstance();
	}

	Factory FACTORY = com.torlavex.team.standin.WorkspaceQuery::new;

	IWorkspaceSearchCriteria setExactName(String name);

	IWorkspaceSearchCriteria setKind(int kind);
}
