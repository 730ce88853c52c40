package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.scm.common.internal.util.StateId;

/**
 * Stand-in for the team client's UI wrapper of a versioned file.
 */
public class FileItemWrapper extends AbstractFileSystemItemWrapper {
	public FileItemWrapper(StateId state, String path, Object namespace) {
		super(state, path, namespace);
	}
}
