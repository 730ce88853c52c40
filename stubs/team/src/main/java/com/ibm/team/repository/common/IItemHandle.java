package com.ibm.team.repository.common;

/**
 * Stand-in for the team server's item handle: names an item (and, for versioned items, one of its
 * states) in the repository it came from.
 */
public interface IItemHandle {
	UUID getItemId();

	ItemType getItemType();

	/** The state named by this handle, null for "the current state". */
	UUID getStateId();

	/** The repository the handle came from, null for a handle made without one. */
	Object getOrigin();

	/** The item's full state if the handle carries it, else null. */
	IItem getFullState();

	boolean sameItemId(IItemHandle other);
}
