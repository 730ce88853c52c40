package com.ibm.team.internal.filesystem.ui.views.history.inputs;

import com.ibm.team.filesystem.ui.wrapper.AbstractFileSystemItemWrapper;
import com.torlavex.team.standin.Versionable;
import com.torlavex.team.standin.Workspace;

/**
 * Stand-in for the history of a file in one workspace: the states made by the change sets of the
 * workspace's history.
 */
public class VersionableInWorkspaceHistoryViewInput extends AbstractHistoryViewInput {
	VersionableInWorkspaceHistoryViewInput(AbstractFileSystemItemWrapper item) {
		super(item);
	}

	protected boolean shows(Versionable state) {
		return state.changeSet != null && ((Workspace) item.getNamespace().workspace).has(state.changeSet);
	}

	/** The history of the file in the whole repository. */
	public AbstractHistoryViewInput getAllStatesInput() {
		return new VersionableHistoryInput(item);
	}
}
