/*
 * Groups repository-wide source-control calls: the state of any versioned item goes through the
 * nested versionableManager(), while a workspace's own states come from getWorkspaceConnection and
 * its configurations.
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.dto.CreateLinksResult;

import java.net.URI;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team client's source-control entry of one repository: workspace connections,
 * workspace queries, links from change sets and the states of versioned items.
 */
public interface IWorkspaceManager extends IEventSource {
	/** Fetches any state of a versioned item. */
	interface IVersionableManager {
		IVersionable fetchCompleteState(IVersionableHandle state, IProgressMonitor monitor) throws TeamRepositoryException;
	}

	CreateLinksResult createLinks(String linkType, Object source, IChangeSetHandle changeSet, List<URI> targets,
			List<String> comments, List<String> extraInfos, Object context, boolean addBacklinks, boolean checkPermission,
			IProgressMonitor monitor) throws TeamRepositoryException;

	List<IWorkspaceHandle> findWorkspaces(IWorkspaceSearchCriteria criteria, int maxResults, IProgressMonitor monitor)
			throws TeamRepositoryException;

	IWorkspaceConnection getWorkspaceConnection(IWorkspaceHandle workspace, IProgressMonitor monitor)
			throws TeamRepositoryException;

	ITeamRepository teamRepository();

	IVersionableManager versionableManager();
}
