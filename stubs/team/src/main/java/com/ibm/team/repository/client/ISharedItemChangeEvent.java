package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItem;

/**
 * Stand-in for the team client's notice that a shared item (workspace, component, change set)
 * changed.
 */
public interface ISharedItemChangeEvent {
	IItem getSharedItem();
}
