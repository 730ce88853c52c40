package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;

/**
 * Stand-in for the description of a configuration loaded in a sandbox: a component of a
 * workspace of a repository.
 */
public interface LoadedConfigurationDescriptor {
	IComponentHandle getComponentHandle();

	IContextHandle getConnectionHandle();

	UUID getRepositoryId();
}
