package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.scm.client.IWorkspaceConnection;

/**
 * Stand-in for the client's helpers of the pending-changes model.
 */
public final class ComponentSyncUtil {
	private ComponentSyncUtil() {
	}

	/** The context of the workspace and component of a local change, null if the model has none.
	 * (A workspace handle here is also its connection.) */
	public static IComponentSyncContext getContext(IComponentSyncModel model, ILocalChange change) {
		IWorkspaceConnection wc = (IWorkspaceConnection) change.getConnection();
		for (IComponentSyncContext c : model.getComponentSyncContexts(wc, change.getComponent()))
			return c;
		return null;
	}
}
