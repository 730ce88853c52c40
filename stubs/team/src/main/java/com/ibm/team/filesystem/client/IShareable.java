package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for a file or folder of a sandbox, as source control sees it.
 */
public interface IShareable {
	/** The pending local change of this file, null if it has none. */
	ILocalChange getChange(IProgressMonitor monitor) throws FileSystemException;

	ILocation getFullPath();

	ILocation getLocalPath();

	/** The workspace's item at this place, null if source control doesn't have one here. */
	Object getRemote(IProgressMonitor monitor) throws FileSystemException;

	ISandbox getSandbox();

	/** The share this place belongs to, null outside any share. */
	IShare getShare(IProgressMonitor monitor) throws FileSystemException;

	/** The item at this place: the workspace's, or the one a pending addition will create. */
	IVersionableHandle getVersionable(IProgressMonitor monitor) throws FileSystemException;
}
