package com.ibm.team.scm.common.internal.util;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Stand-in for the pair (item id, state id) naming one state of a versioned item.
 */
public final class StateId {
	private final UUID item;
	private final UUID state;

	public StateId(IVersionableHandle versionable) {
		item = versionable.getItemId();
		state = versionable.getStateId();
	}

	public UUID getItemUUID() {
		return item;
	}

	public UUID getStateUUID() {
		return state;
	}

	public boolean equals(Object o) {
		return o instanceof StateId && ((StateId) o).item.equals(item) && String.valueOf(((StateId) o).state).equals(String.valueOf(state));
	}

	public int hashCode() {
		return item.hashCode();
	}
}
