package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IIncomingActivitySource;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IOutgoingActivitySource;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IWorkspaceSyncContext;
import com.ibm.team.filesystem.ui.inputs.RepositoryFilesViewInput;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.torlavex.team.standin.Component;
import com.torlavex.team.standin.EventSource;
import com.torlavex.team.standin.Node;
import com.torlavex.team.standin.Workspace;
import com.torlavex.team.standin.WorkspaceSyncContext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Stand-in for the client's comparison of one component of a workspace with its flow target: the
 * outgoing (root.fromWorkspaceNode) and incoming change sets and the pending local changes
 * (Unresolved), all worked out from the server when asked. It adapts to the input of the
 * repository files view.
 */
public class ComponentSyncContext implements IComponentSyncContext, IEventSource, IAdaptable, Node {
	public final CompareToNode root;
	private final IncomingWorkspaceNode incoming;
	private final UnresolvedSource unresolved;
	private final WorkspaceSyncContext workspaceContext;
	public final Workspace workspace;
	public final Component component;
	private final EventSource events = new EventSource();

	public ComponentSyncContext(WorkspaceSyncContext workspaceContext, Workspace workspace, Component component) {
		this.workspaceContext = workspaceContext;
		this.workspace = workspace;
		this.component = component;
		root = new CompareToNode(new OutgoingWorkspaceNode(this));
		incoming = new IncomingWorkspaceNode(this);
		unresolved = new UnresolvedSource(this);
	}

	public IComponent getComponent() {
		return component;
	}

	public IIncomingActivitySource getIncomingActivitySource() {
		return incoming;
	}

	public Object getLocalChangeSource() {
		return unresolved;
	}

	public IOutgoingActivitySource getOutgoingActivitySource() {
		return root.fromWorkspaceNode;
	}

	public IWorkspaceConnection getOutgoingTeamPlace() {
		return workspace;
	}

	public IWorkspaceConnection getRemoteIncomingTeamPlace() {
		return workspace.target;
	}

	public IWorkspaceConnection getRemoteOutgoingTeamPlace() {
		return workspace.target;
	}

	public IWorkspaceSyncContext getWorkspaceSyncContext() {
		return workspaceContext;
	}

	/** The item is changed by both an incoming and an outgoing change set. */
	public boolean hasConflict(IRemoteChangeSummary summary) {
		return changes(incoming.getActivities(), summary) && changes(root.fromWorkspaceNode.getActivities(), summary);
	}

	private static boolean changes(List activities, IRemoteChangeSummary summary) {
		for (Object a : activities)
			for (Object s : ((ChangeSetNode) a).changeSummaries)
				if (((IRemoteChangeSummary) s).getItem().sameItemId(summary.getItem()))
					return true;
		return false;
	}

	public ITeamRepository localTeamRepository() {
		return workspace.repository;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter == RepositoryFilesViewInput.class ? adapter.cast(new RepositoryFilesViewInput(this)) : null;
	}

	public void addGenericListener(String eventType, IListener listener) {
		events.addGenericListener(eventType, listener);
	}

	public void removeGenericListener(String eventType, IListener listener) {
		events.removeGenericListener(eventType, listener);
	}

	/** Unresolved, Outgoing and Incoming, where they have something. */
	public Object[] children() {
		List<Object> found = new ArrayList<Object>();
		for (Node n : new Node[] { unresolved, root.fromWorkspaceNode, incoming })
			if (n.children().length > 0)
				found.add(n);
		return found.toArray();
	}

	public String toString() {
		return component.name;
	}
}
