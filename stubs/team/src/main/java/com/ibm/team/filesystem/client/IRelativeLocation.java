package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IPath;

/**
 * Stand-in for a location relative to a sandbox root. toString gives "/a/b".
 */
public interface IRelativeLocation {
	IPath toPath();
}
