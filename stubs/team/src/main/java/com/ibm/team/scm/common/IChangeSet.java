package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemType;

import java.util.List;

/**
 * Stand-in for a team server change set: the changes checked in together under one comment.
 */
public interface IChangeSet extends IChangeSetHandle, IItem {
	ItemType ITEM_TYPE = new ItemType("ChangeSet");

	List<IChange> changes();

	String getComment();

	IComponentHandle getComponent();
}
