package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.filesystem.client.internal.namespace.ItemNamespace;
import com.ibm.team.scm.common.internal.util.StateId;

/**
 * Stand-in for the team client's UI wrapper of a versioned item: one state of it, its path in the
 * component, and the namespace (workspace and component) it is seen in.
 */
public abstract class AbstractFileSystemItemWrapper {
	private final StateId state;
	final String path;
	final ItemNamespace namespace;

	protected AbstractFileSystemItemWrapper(StateId state, String path, Object namespace) {
		this.state = state;
		this.path = path;
		this.namespace = (ItemNamespace) namespace;
	}

	/** The state shown. */
	public StateId getFileItem() {
		return state;
	}

	/** The item (its id). */
	public StateId getItem() {
		return state;
	}

	public String getPath() {
		return path;
	}

	public ItemNamespace getNamespace() {
		return namespace;
	}

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((AbstractFileSystemItemWrapper) o).state.getItemUUID().equals(state.getItemUUID());
	}

	public int hashCode() {
		return state.getItemUUID().hashCode();
	}

	public String toString() {
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
