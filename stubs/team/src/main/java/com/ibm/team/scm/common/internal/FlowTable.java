package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

/**
 * Stand-in for a workspace's flow table (the callers don't name its type): where changes are
 * delivered to and accepted from. A workspace here has one flow target for all its components.
 */
public class FlowTable {
	private final FlowEntry entry;

	public FlowTable(IWorkspaceHandle target) {
		entry = target == null ? null : new FlowEntry(target);
	}

	public FlowEntry getCurrentDeliverFlow() {
		return entry;
	}

	public FlowEntry getCurrentDeliverFlow(IComponentHandle component) {
		return entry;
	}

	public FlowEntry getCurrentAcceptFlow() {
		return entry;
	}

	public FlowEntry getCurrentAcceptFlow(IComponentHandle component) {
		return entry;
	}
}
