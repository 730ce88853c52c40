package com.ibm.team.filesystem.client;

/**
 * Stand-in for a batch of local changes reported together.
 */
public interface ILocalChangeBatch {
	ILocalChange[] getBatchedChanges();
}
