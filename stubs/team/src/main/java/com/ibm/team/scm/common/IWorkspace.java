package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemType;

/**
 * Stand-in for a team server workspace or stream.
 */
public interface IWorkspace extends IWorkspaceHandle, IItem {
	ItemType ITEM_TYPE = new ItemType("Workspace");

	boolean isStream();
}
