package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IConflictItem;
import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for an item with an unresolved merge conflict in the pending-changes view.
 */
public class ConflictItemNode implements IConflictItem {
	private final IItemHandle item;

	public ConflictItemNode(IItemHandle item) {
		this.item = item;
	}

	public IItemHandle getItem() {
		return item;
	}
}
