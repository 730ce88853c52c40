package com.ibm.team.internal.filesystem.ui.adapters;

import com.ibm.team.filesystem.ui.configuration.IHistoryEntry;
import com.ibm.team.scm.common.internal.util.StateId;

/**
 * Stand-in for the team client's test that picks the history entries of one file state.
 */
public class FileStateSelectionTester {
	private final StateId state;

	public FileStateSelectionTester(StateId state) {
		this.state = state;
	}

	public boolean select(IHistoryEntry entry) {
		return state.getStateUUID() != null && state.getStateUUID().equals(entry.getTargetItem().getFileItem().getStateUUID());
	}
}
