package com.torlavex.team.standin;

import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

/**
 * Part of the stand-in for the team server: a workspace query (exact name; kind 1 streams,
 * 2 workspaces, else both).
 */
public final class WorkspaceQuery implements IWorkspaceSearchCriteria {
	private String name;
	private int kind = 3;

	public IWorkspaceSearchCriteria setExactName(String name) {
		this.name = name;
		return this;
	}

	public IWorkspaceSearchCriteria setKind(int kind) {
		this.kind = kind;
		return this;
	}

	public boolean matches(Workspace w) {
		return (name == null || name.equals(w.name)) && (kind == 1 ? w.stream : kind == 2 ? !w.stream : true);
	}
}
