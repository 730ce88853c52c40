package com.ibm.team.filesystem.client;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team client's tracker of pending local changes: a file's change is found by
 * comparing it with its last checked-in content; a refresh tells the listeners what changed.
 */
public interface ILocalChangeManager {
	/** How far a refresh looks. */
	enum RefreshType {
		TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN
	}

	void addLocalChangeListener(ILocalChangeListener listener);

	void removeLocalChangeListener(ILocalChangeListener listener);

	ILocalChange[] getPendingChanges(IShareable[] shareables, IProgressMonitor monitor) throws FileSystemException;

	void refreshChanges(List<IShareable> shareables, RefreshType type, IProgressMonitor monitor) throws FileSystemException;

	void refreshChangesAsync(List<IShareable> shareables, RefreshType type);
}
