/*
 * Answers with the in-memory workspace and component it was made with, with no repository lookup.
 */
package com.torlavex.team.standin;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;

/**
 * Part of the stand-in for the team client: a component of a workspace loaded into a sandbox.
 */
public final class Share implements IShare, ISharingDescriptor, LoadedConfigurationDescriptor {
	public final Workspace workspace;
	public final Component component;

	Share(Workspace workspace, Component component) {
		this.workspace = workspace;
		this.component = component;
	}

	public ISharingDescriptor getSharingDescriptor() {
		return this;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	public IContextHandle getConnectionHandle() {
		return workspace;
	}

	public IComponentHandle getComponentHandle() {
		return component;
	}

	public UUID getRepositoryId() {
		return workspace.repository.getId();
	}
}
