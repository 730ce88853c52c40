package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.torlavex.team.standin.ChangeSet;
import com.torlavex.team.standin.Node;

import java.util.List;

/**
 * Stand-in for a folder of a change set in the pending-changes view: the changes of the items in
 * it.
 */
public class ActivityFolderNode implements Node {
	private final ChangeSet changeSet;
	private final String folder;
	private final List<IRemoteChangeSummary> changes;

	ActivityFolderNode(ChangeSet changeSet, String folder, List<IRemoteChangeSummary> changes) {
		this.changeSet = changeSet;
		this.folder = folder;
		this.changes = changes;
	}

	public List<IRemoteChangeSummary> getChanges() {
		return changes;
	}

	public Object[] children() {
		return changes.toArray();
	}

	public boolean equals(Object o) {
		return o instanceof ActivityFolderNode && ((ActivityFolderNode) o).changeSet == changeSet
				&& ((ActivityFolderNode) o).folder.equals(folder);
	}

	public int hashCode() {
		return folder.hashCode();
	}

	public String toString() {
		return "/" + folder;
	}
}
