package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemType;

/**
 * Stand-in for a team server component: a tree of versioned files under a root folder.
 */
public interface IComponent extends IComponentHandle, IItem {
	ItemType ITEM_TYPE = new ItemType("Component");

	IItemHandle getItemHandle();

	String getName();

	IFolderHandle getRootFolder();
}
