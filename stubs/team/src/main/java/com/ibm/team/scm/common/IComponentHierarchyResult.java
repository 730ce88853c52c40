package com.ibm.team.scm.common;

import com.ibm.team.repository.common.UUID;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the team server's answer about the components' parents in a workspace.
 */
public interface IComponentHierarchyResult {
	/** For each component of the workspace, its parent components (none for a top component). */
	Map<UUID, Collection<IComponentHandle>> getChildToParentsMap();
}
