package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.repository.common.UUID;

/**
 * Part of the stand-in for the team server: an item the repository keeps. The item is its own
 * handle and full state.
 */
public class Item implements IItem {
	final UUID id;
	final ItemType type;
	public final TeamRepository repository;

	public Item(TeamRepository repository, ItemType type, UUID id) {
		this.repository = repository;
		this.type = type;
		this.id = id;
	}

	static UUID newId() {
		return UUID.valueOf("_" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 22));
	}

	public UUID getItemId() {
		return id;
	}

	public ItemType getItemType() {
		return type;
	}

	public UUID getStateId() {
		// Null in this stub; real items carry a state id.
		return null;
	}

	public Object getOrigin() {
		return repository;
	}

	public IItem getFullState() {
		return this;
	}

	public boolean sameItemId(IItemHandle other) {
		return other != null && id.equals(other.getItemId());
	}
}
