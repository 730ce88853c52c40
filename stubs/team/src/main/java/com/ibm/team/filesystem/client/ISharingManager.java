package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.client.internal.PathLocation;

import java.util.Collection;

/**
 * Stand-in for the team client's manager of the registered sandboxes.
 */
public interface ISharingManager {
	ILocalChangeManager getLocalChangeManager();

	Collection<ISandbox> getRegisteredSandboxes();

	/** The sandbox rooted there; one that isn't registered answers false to isExistingSandbox. */
	ISandbox getSandbox(PathLocation root, boolean create);
}
