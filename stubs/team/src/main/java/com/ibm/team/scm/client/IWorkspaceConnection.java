/*
 * Declares checked TeamRepositoryException only on activeChangeSets, configuration,
 * createChangeSet, getComponentHierarchy and getLocks; the other six methods declare no checked
 * exception.
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IComponentHierarchyResult;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.team.scm.common.internal.FlowTable;

import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team client's connection to a workspace or stream: its components and their
 * configurations, change sets, flow table and (for a stream) locks. Fires the source-control
 * events (Commit, ChangeHistoryEvent.Deliver, ...).
 */
public interface IWorkspaceConnection extends IEventSource {
	List<IChangeSetHandle> activeChangeSets(IComponentHandle component) throws TeamRepositoryException;

	IConfiguration configuration(IComponentHandle component) throws TeamRepositoryException;

	IChangeSetHandle createChangeSet(IComponentHandle component, String comment, boolean current, IProgressMonitor monitor)
			throws TeamRepositoryException;

	IComponentHierarchyResult getComponentHierarchy(Set<IWorkspaceHandle> others) throws TeamRepositoryException;

	List<IComponentHandle> getComponents();

	IContextHandle getContextHandle();

	FlowTable getFlowTable();

	ILockSearchResult getLocks(IProgressMonitor monitor) throws TeamRepositoryException;

	IAuditableHandle getOwner();

	IWorkspace getResolvedWorkspace();

	ITeamRepository teamRepository();
}
