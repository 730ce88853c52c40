package com.ibm.team.repository.common;

import com.torlavex.team.standin.Handle;

/**
 * Stand-in for the team server's item type (file, change set, component, workspace, ...): makes
 * bare handles of its items.
 */
public final class ItemType {
	private final String name;

	public ItemType(String name) {
		this.name = name;
	}

	/** A handle with no repository, naming the item and, if stateId is not null, one state. */
	public IItemHandle createItemHandle(UUID itemId, UUID stateId) {
		return new Handle(this, itemId, stateId, null);
	}

	public IItemHandle createItemHandle(Object repository, UUID itemId, UUID stateId) {
		return new Handle(this, itemId, stateId, repository);
	}

	public String toString() {
		return name;
	}
}
