package com.ibm.team.filesystem.client.internal.copyfileareas;

/**
 * Stand-in for a lock on a copy file area's metadata, taken for a batch of updates.
 */
public abstract class AbstractLock {
}
