package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.scm.common.IChangeSet;
import com.torlavex.team.standin.Change;
import com.torlavex.team.standin.ChangeSet;
import com.torlavex.team.standin.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a change set in the pending-changes view, with the summaries of its changes
 * (grouped by folder below it).
 */
public class ChangeSetNode implements Node {
	private final ChangeSet changeSet;
	public final List changeSummaries = new ArrayList<IRemoteChangeSummary>();

	public ChangeSetNode(ChangeSet changeSet) {
		this.changeSet = changeSet;
		for (Object c : changeSet.changes())
			changeSummaries.add(new ChangeSummaryNode(changeSet, (Change) c));
	}

	public IChangeSet getChangeSet() {
		return changeSet;
	}

	/** One ActivityFolderNode a folder. */
	public Object[] children() {
		Map<String, List<IRemoteChangeSummary>> folders = new LinkedHashMap<String, List<IRemoteChangeSummary>>();
		for (Object s : changeSummaries)
			folders.computeIfAbsent(((ChangeSummaryNode) s).folder(), f -> new ArrayList<IRemoteChangeSummary>())
					.add((IRemoteChangeSummary) s);
		List<ActivityFolderNode> nodes = new ArrayList<ActivityFolderNode>();
		for (Map.Entry<String, List<IRemoteChangeSummary>> f : folders.entrySet())
			nodes.add(new ActivityFolderNode(changeSet, f.getKey(), f.getValue()));
		return nodes.toArray();
	}

	public boolean equals(Object o) {
		return o instanceof ChangeSetNode && ((ChangeSetNode) o).changeSet == changeSet;
	}

	public int hashCode() {
		return changeSet.hashCode();
	}

	public String toString() {
		return changeSet.toString();
	}
}
