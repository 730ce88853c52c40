package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.common.IChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.repository.common.IItemHandle;
import com.torlavex.team.standin.Change;
import com.torlavex.team.standin.ChangeSet;
import com.torlavex.team.standin.Versionable;

/**
 * Stand-in for the change of one item in a change set of the pending-changes view.
 */
public class ChangeSummaryNode implements IRemoteChangeSummary, IChangeSummary {
	private final ChangeSet changeSet;
	private final Change change;

	ChangeSummaryNode(ChangeSet changeSet, Change change) {
		this.changeSet = changeSet;
		this.change = change;
	}

	public IItemHandle getItem() {
		return change.item();
	}

	public IChangeSummary getChangeSummary() {
		return this;
	}

	public boolean isChangeType(int kind) {
		return (change.kind() & kind) != 0;
	}

	/** The path of the item's folder. */
	String folder() {
		Versionable v = (Versionable) change.item();
		return v.parent == null ? "" : v.parent.path();
	}

	public boolean equals(Object o) {
		return o instanceof ChangeSummaryNode && ((ChangeSummaryNode) o).changeSet == changeSet
				&& ((ChangeSummaryNode) o).getItem().sameItemId(getItem());
	}

	public int hashCode() {
		return getItem().getItemId().hashCode();
	}

	public String toString() {
		int k = change.kind();
		return ((Versionable) change.item()).name + ((k & 1) != 0 ? " (added)" : (k & 2) != 0 ? " (deleted)"
				: (k & 8) != 0 ? " (moved)" : " (modified)");
	}
}
