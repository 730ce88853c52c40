package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.scm.common.internal.util.StateId;
import com.torlavex.team.standin.Folder;
import com.torlavex.team.standin.Node;
import com.torlavex.team.standin.Versionable;
import com.torlavex.team.standin.Workspace;

import java.util.List;

/**
 * Stand-in for the team client's UI wrapper of a versioned folder; its children are the items in
 * it in the namespace's workspace.
 */
public class FolderItemWrapper extends AbstractFileSystemItemWrapper implements Node {
	public FolderItemWrapper(StateId state, String path, Object namespace) {
		super(state, path, namespace);
	}

	public Object[] children() {
		return wrap(((Workspace) namespace.workspace).list(namespace.component, getItem().getItemUUID()), namespace);
	}

	/** Wrappers of the items (folders first, then by name). */
	public static Object[] wrap(List<Versionable> items, Object namespace) {
		items.sort((a, b) -> (a instanceof Folder) != (b instanceof Folder) ? (a instanceof Folder ? -1 : 1) : a.name.compareTo(b.name));
		Object[] wrappers = new Object[items.size()];
		for (int i = 0; i < wrappers.length; i++) {
			Versionable v = items.get(i);
			wrappers[i] = v instanceof Folder ? new FolderItemWrapper(new StateId(v), v.path(), namespace)
					: new FileItemWrapper(new StateId(v), v.path(), namespace);
		}
		return wrappers;
	}

	public String toString() {
		return super.toString() + "/";
	}
}
