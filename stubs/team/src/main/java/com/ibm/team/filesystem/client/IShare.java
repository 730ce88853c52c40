package com.ibm.team.filesystem.client;

/**
 * Stand-in for a share: a part of a sandbox loaded from a component of a workspace.
 */
public interface IShare {
	ISharingDescriptor getSharingDescriptor();
}
