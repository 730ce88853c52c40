package com.ibm.team.scm.common.dto;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Stand-in for one lock in a stream: the locked item and who holds the lock.
 */
public interface IVersionableLock {
	IContributorHandle getContributor();

	IVersionableHandle getVersionable();
}
