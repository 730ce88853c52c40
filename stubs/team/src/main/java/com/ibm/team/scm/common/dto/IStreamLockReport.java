package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.Collection;

/**
 * Stand-in for the locks held in one stream, per component.
 */
public interface IStreamLockReport {
	IComponentLockReport getComponentLockReport(IComponentHandle component);

	Collection<IComponentLockReport> getComponentLocks();

	IWorkspaceHandle getStream();
}
