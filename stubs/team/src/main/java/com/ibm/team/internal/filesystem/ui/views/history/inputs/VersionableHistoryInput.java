package com.ibm.team.internal.filesystem.ui.views.history.inputs;

import com.ibm.team.filesystem.ui.wrapper.AbstractFileSystemItemWrapper;
import com.torlavex.team.standin.Versionable;

/**
 * Stand-in for the history of a file in the whole repository: all its states.
 */
public class VersionableHistoryInput extends AbstractHistoryViewInput {
	public VersionableHistoryInput(AbstractFileSystemItemWrapper item) {
		super(item);
	}

	protected boolean shows(Versionable state) {
		return true;
	}
}
