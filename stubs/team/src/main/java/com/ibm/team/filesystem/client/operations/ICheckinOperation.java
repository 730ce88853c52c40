package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the check-in operation: the requested local changes go into a change set of the
 * workspace when it runs.
 */
public interface ICheckinOperation {
	void requestCheckin(ILocalChange[] changes, IChangeSetHandle changeSet, String comment, IProgressMonitor monitor)
			throws TeamRepositoryException;

	void run(IProgressMonitor monitor) throws TeamRepositoryException;
}
