package com.ibm.team.filesystem.common;

import com.ibm.team.repository.common.ItemType;
import com.ibm.team.scm.common.IVersionable;

/**
 * Stand-in for a versioned file.
 */
public interface IFileItem extends IVersionable {
	ItemType ITEM_TYPE = new ItemType("FileItem");
}
