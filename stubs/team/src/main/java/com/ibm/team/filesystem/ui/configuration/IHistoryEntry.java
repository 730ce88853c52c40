package com.ibm.team.filesystem.ui.configuration;

import com.ibm.team.filesystem.ui.wrapper.AbstractFileSystemItemWrapper;

/**
 * Stand-in for one entry of a file's history: the state it shows.
 */
public interface IHistoryEntry {
	AbstractFileSystemItemWrapper getTargetItem();
}
