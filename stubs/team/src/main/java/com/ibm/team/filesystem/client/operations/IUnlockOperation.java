package com.ibm.team.filesystem.client.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the unlock operation: the logged-in user's locks on items of a stream are released
 * when it runs.
 */
public interface IUnlockOperation {
	void unlock(IWorkspaceConnection stream, IComponent component, IVersionableHandle item, IProgressMonitor monitor)
			throws TeamRepositoryException;

	void unlock(IWorkspaceConnection source, IWorkspaceConnection stream, IComponent component, IVersionableHandle item,
			IProgressMonitor monitor) throws TeamRepositoryException;

	void run(IProgressMonitor monitor) throws TeamRepositoryException;
}
