package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;

/**
 * Stand-in for one state of a versioned file or folder: its name and parent folder.
 */
public interface IVersionable extends IVersionableHandle, IItem {
	String getName();

	/** The parent folder (an IFolderHandle), null for a component's root folder. */
	Object getParent();
}
