package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for a copy file area: the client's metadata of one sandbox root (what is loaded where).
 */
public interface ICopyFileArea {
	/** Where the item of the workspace and component is loaded, relative to the root; null if it isn't. */
	IRelativeLocation getLocalPathFor(IWorkspaceHandle workspace, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) throws FileSystemException;

	/** The root (its toString is the root path). */
	Object getRoot();
}
