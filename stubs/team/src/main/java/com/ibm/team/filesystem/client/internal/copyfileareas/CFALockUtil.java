package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.torlavex.team.standin.Sandbox;
import com.torlavex.team.standin.TeamServer;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the client's locking of copy file area metadata: a lock is had only where the
 * workspace's component is loaded, and it holds the area's monitor until endBatching.
 */
public final class CFALockUtil {
	private CFALockUtil() {
	}

	/** The lock of the area at the root if it loads the component of the workspace, else null. */
	public static AbstractLock lockExistingForUpdate(Object root, IWorkspaceHandle workspace, IComponentHandle component,
			IProgressMonitor monitor) throws FileSystemException {
		for (ICopyFileArea area : TeamServer.copyFileAreas())
			if (area.getRoot().equals(root) && ((Sandbox) area).loads(workspace, component))
				return ((Sandbox) area).lock();
		return null;
	}

	public static void endBatching(AbstractLock lock, IProgressMonitor monitor) {
		((Sandbox.Lock) lock).release();
	}
}
