package com.ibm.team.filesystem.client.internal.namespace;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * Stand-in for the namespace an item is seen in: a component of a workspace of a repository.
 */
public final class ItemNamespace {
	public final ITeamRepository repository;
	public final IWorkspaceHandle workspace;
	public final IComponent component;

	private ItemNamespace(ITeamRepository repository, IWorkspaceHandle workspace, IComponent component) {
		this.repository = repository;
		this.workspace = workspace;
		this.component = component;
	}

	public static Object getNamespace(ITeamRepository repository, IWorkspaceHandle workspace, IComponent component) {
		return new ItemNamespace(repository, workspace, component);
	}
}
