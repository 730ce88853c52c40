package com.torlavex.team.standin;

import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Part of the stand-in for the team server: the change of one item in a change set, from one
 * state to another (null before: added; null after: deleted).
 */
public final class Change implements IChange {
	public final Versionable before;
	public Versionable after;

	Change(Versionable before, Versionable after) {
		this.before = before;
		this.after = after;
	}

	public IVersionableHandle item() {
		return after != null ? after : before;
	}

	/** IChangeSummary's flags: 1 added, 2 deleted, 4 modified, 8 moved. */
	public int kind() {
		if (before == null)
			return 1;
		if (after == null)
			return 2;
		boolean moved = after.parent != before.parent || !after.name.equals(before.name);
		return (after.content != null && !java.util.Arrays.equals(after.content, before.content) ? 4 : 0) | (moved ? 8 : 0);
	}
}
