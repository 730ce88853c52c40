package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Part of the stand-in for the team server: a bare handle (item id, maybe a state id, maybe the
 * repository it came from), as ItemType makes them.
 */
public final class Handle implements IVersionableHandle, IChangeSetHandle {
	private final ItemType type;
	private final UUID id;
	private final UUID state;
	private final Object origin;

	public Handle(ItemType type, UUID id, UUID state, Object origin) {
		this.type = type;
		this.id = id;
		this.state = state;
		this.origin = origin;
	}

	public UUID getItemId() {
		return id;
	}

	public ItemType getItemType() {
		return type;
	}

	public UUID getStateId() {
		return state;
	}

	public Object getOrigin() {
		return origin;
	}

	/** A handle made with a repository finds the item there. */
	public IItem getFullState() {
		// This stub fetches the item from its origin repository; a real handle gives null unless
		// it carries the full state itself.
		return origin instanceof TeamRepository ? ((TeamRepository) origin).find(id) : null;
	}

	public boolean sameItemId(IItemHandle other) {
		return other != null && id.equals(other.getItemId());
	}

	public boolean equals(Object o) {
		return o instanceof Handle && ((Handle) o).id.equals(id) && ((Handle) o).type == type;
	}

	public int hashCode() {
		return id.hashCode();
	}
}
