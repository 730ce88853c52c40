package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * Stand-in for the event of pending local changes appearing (kind 1), going away without a
 * check-in (kind 2) or being checked in (kind 3).
 */
public interface ILocalChangeEvent {
	ILocalChangeBatch[] getBatches(int kind);

	boolean hasChanges(IWorkspaceHandle workspace, IComponentHandle component, int kind);
}
