package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.scm.common.IVersionableHandle;
import com.torlavex.team.standin.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for a folder under "Unresolved": the pending changes of the files in it.
 */
public class UnresolvedFolder implements Node {
	private final ComponentSyncContext context;
	private final String path;
	private final List<ILocalChange> changes;

	UnresolvedFolder(ComponentSyncContext context, String path, List<ILocalChange> changes) {
		this.context = context;
		this.path = path;
		this.changes = changes;
	}

	/** The pending changes in this folder of that item. */
	public Collection getChildren(IVersionableHandle item) {
		List<ILocalChange> found = new ArrayList<ILocalChange>();
		for (ILocalChange c : changes)
			if (c.getTarget().sameItemId(item))
				found.add(c);
		return found;
	}

	public Object[] children() {
		return changes.toArray();
	}

	public boolean equals(Object o) {
		return o instanceof UnresolvedFolder && ((UnresolvedFolder) o).context == context && ((UnresolvedFolder) o).path.equals(path);
	}

	public int hashCode() {
		return path.hashCode();
	}

	public String toString() {
		return path.isEmpty() ? "/" : path;
	}
}
