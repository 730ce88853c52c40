package com.ibm.team.filesystem.rcp.core.internal.changes.util;

/**
 * Stand-in for the root of a component context's comparison: its outgoing side.
 */
public class CompareToNode {
	public final OutgoingWorkspaceNode fromWorkspaceNode;

	CompareToNode(OutgoingWorkspaceNode fromWorkspaceNode) {
		this.fromWorkspaceNode = fromWorkspaceNode;
	}
}
