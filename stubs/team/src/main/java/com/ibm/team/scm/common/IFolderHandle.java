package com.ibm.team.scm.common;

/**
 * Stand-in for the handle of a versioned folder.
 */
public interface IFolderHandle extends IVersionableHandle {
}
