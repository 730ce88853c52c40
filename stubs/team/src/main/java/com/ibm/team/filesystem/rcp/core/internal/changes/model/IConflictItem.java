package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for an item with an unresolved merge conflict in a workspace.
 */
public interface IConflictItem {
	IItemHandle getItem();
}
