package com.ibm.team.filesystem.rcp.core.internal;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncModel;

/**
 * Stand-in for the team client's Eclipse plug-in of source control: holds the component sync
 * model (what the pending-changes view shows).
 */
public final class FileSystemResourcesPlugin {
	private FileSystemResourcesPlugin() {
	}

	public static IComponentSyncModel getComponentSyncModel() {
		return ComponentSyncModel.getInstance();
	}
}
