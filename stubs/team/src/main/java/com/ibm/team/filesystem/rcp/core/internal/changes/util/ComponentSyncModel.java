package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IWorkspaceSyncContext;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.torlavex.team.standin.EventSource;
import com.torlavex.team.standin.Sandbox;
import com.torlavex.team.standin.TeamServer;
import com.torlavex.team.standin.Workspace;
import com.torlavex.team.standin.WorkspaceSyncContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the client's pending-changes model: a context for each workspace loaded in a
 * registered sandbox, made when the model is first asked after the sandbox came (firing "created"
 * for each component context, then "workspaceSyncContexts").
 */
public class ComponentSyncModel implements IComponentSyncModel {
	private static final ComponentSyncModel INSTANCE = new ComponentSyncModel();
	private final EventSource events = new EventSource();
	private final EventSource updates = new EventSource();
	private final Map<Workspace, WorkspaceSyncContext> contexts = new LinkedHashMap<Workspace, WorkspaceSyncContext>();

	public static IComponentSyncModel getInstance() {
		return INSTANCE;
	}

	public int getCompareToFlags() {
		return 0;
	}

	/** The workspace contexts, one for each workspace loaded in a sandbox. */
	public synchronized List<WorkspaceSyncContext> workspaceContexts() {
		boolean added = false;
		for (Sandbox sb : TeamServer.get().sandboxes)
			if (!contexts.containsKey(sb.workspace)) {
				WorkspaceSyncContext w = new WorkspaceSyncContext(sb.workspace);
				contexts.put(sb.workspace, w);
				for (ComponentSyncContext c : w.contexts)
					events.fire("created", c);
				added = true;
			}
		if (added)
			events.fire("workspaceSyncContexts", this, "workspaceSyncContexts");
		return new ArrayList<WorkspaceSyncContext>(contexts.values());
	}

	public IComponentSyncContext[] getComponentSyncContexts(IWorkspaceConnection workspace, IComponentHandle component) {
		List<IComponentSyncContext> found = new ArrayList<IComponentSyncContext>();
		for (WorkspaceSyncContext w : workspaceContexts())
			for (ComponentSyncContext c : w.contexts)
				if (w.workspace.sameItemId(workspace.getResolvedWorkspace()) && c.getComponent().sameItemId(component))
					found.add(c);
		return found.toArray(new IComponentSyncContext[0]);
	}

	public IEventSource getUpdateManager() {
		return updates;
	}

	public IWorkspaceSyncContext getWorkspaceSyncContext(IWorkspaceConnection workspace) {
		for (WorkspaceSyncContext w : workspaceContexts())
			if (w.workspace.sameItemId(workspace.getResolvedWorkspace()))
				return w;
		return null;
	}

	public void addGenericListener(String eventType, IListener listener) {
		events.addGenericListener(eventType, listener);
	}

	public void removeGenericListener(String eventType, IListener listener) {
		events.removeGenericListener(eventType, listener);
	}
}
