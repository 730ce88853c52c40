package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * Stand-in for one entry of a workspace's flow table: the workspace or stream changes flow to.
 */
public class FlowEntry {
	private final IWorkspaceHandle target;

	public FlowEntry(IWorkspaceHandle target) {
		this.target = target;
	}

	public IFlowNodeHandle getFlowNode() {
		return target;
	}

	public IItemHandle getTargetWorkspace() {
		return target;
	}
}
