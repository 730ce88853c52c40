package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the client's record of where a shared file lives in its sandbox.
 */
public interface IFileStorage {
	/** Records that the file is moved to the new place (the caller moves the file on disk). */
	void move(ISandbox sandbox, IRelativeLocation newLocation, IProgressMonitor monitor) throws FileSystemException;
}
