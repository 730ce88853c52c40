package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IIncomingActivitySource;
import com.torlavex.team.standin.ChangeSet;
import com.torlavex.team.standin.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pending-changes view's "Incoming" node: the change sets of the flow target
 * that the workspace doesn't have.
 */
public class IncomingWorkspaceNode implements IIncomingActivitySource, Node {
	private final ComponentSyncContext context;

	IncomingWorkspaceNode(ComponentSyncContext context) {
		this.context = context;
	}

	public List getActivities() {
		List<ChangeSetNode> nodes = new ArrayList<ChangeSetNode>();
		if (context.workspace.target != null)
			for (ChangeSet cs : context.workspace.target.missingIn(context.workspace, context.component))
				nodes.add(new ChangeSetNode(cs));
		return nodes;
	}

	public Object[] children() {
		return getActivities().toArray();
	}

	public String toString() {
		return "Incoming";
	}
}
