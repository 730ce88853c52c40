package com.ibm.team.filesystem.client.operations;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the deliver operation: change sets of a workspace go to its flow target when it
 * runs.
 */
public interface IDeliverOperation {
	void deliver(IWorkspaceConnection source, IWorkspaceConnection target, IChangeHistorySyncReport report,
			List<IBaselineHandle> baselines, List<IChangeSetHandle> changeSets, List<IComponentHandle> components)
			throws TeamRepositoryException;

	void run(IProgressMonitor monitor) throws TeamRepositoryException;
}
