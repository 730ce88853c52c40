package com.ibm.team.scm.common.dto;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.Collection;

/**
 * Stand-in for the locks held on the items of one component of a stream.
 */
public interface IComponentLockReport {
	IComponentHandle getComponent();

	/** The lock on the item with that id, null if it isn't locked. */
	IVersionableLock getLockReport(UUID itemId);

	Collection<IVersionableLock> getLocks();
}
