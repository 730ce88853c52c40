package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IOutgoingActivitySource;
import com.torlavex.team.standin.ChangeSet;
import com.torlavex.team.standin.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the pending-changes view's "Outgoing" node: the change sets of the workspace that
 * its flow target doesn't have. Its conflict items are the items with a merge in progress; the
 * stand-in's client never starts one.
 */
public class OutgoingWorkspaceNode implements IOutgoingActivitySource, Node {
	final ComponentSyncContext context;

	OutgoingWorkspaceNode(ComponentSyncContext context) {
		this.context = context;
	}

	public List getActivities() {
		List<ChangeSetNode> nodes = new ArrayList<ChangeSetNode>();
		for (ChangeSet cs : context.workspace.missingIn(context.workspace.target, context.component))
			nodes.add(new ChangeSetNode(cs));
		return nodes;
	}

	public Collection getConflictItems() {
		return new ArrayList<ConflictItemNode>();
	}

	public Object[] children() {
		return getActivities().toArray();
	}

	public String toString() {
		return "Outgoing";
	}
}
