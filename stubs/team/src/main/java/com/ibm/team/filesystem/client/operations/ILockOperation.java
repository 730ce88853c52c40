package com.ibm.team.filesystem.client.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the lock operation: items of a stream get locked for the logged-in user when it
 * runs.
 */
public interface ILockOperation {
	void lock(IWorkspaceConnection stream, IComponent component, IVersionableHandle item) throws TeamRepositoryException;

	void lock(IWorkspaceConnection source, IWorkspaceConnection stream, IComponent component, IVersionableHandle item)
			throws TeamRepositoryException;

	void run(IProgressMonitor monitor) throws TeamRepositoryException;
}
