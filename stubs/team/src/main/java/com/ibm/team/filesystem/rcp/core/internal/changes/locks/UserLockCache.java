package com.ibm.team.filesystem.rcp.core.internal.changes.locks;

import com.ibm.team.repository.client.util.IEventSource;
import com.torlavex.team.standin.EventSource;

/**
 * Stand-in for the client's cache of the locks in the streams: fires "lock" when a lock is taken
 * or released.
 */
public final class UserLockCache {
	private static final EventSource CACHE = new EventSource();

	private UserLockCache() {
	}

	public static IEventSource get() {
		return CACHE;
	}

	/** Tells the listeners that the locks changed. */
	public static void locksChanged() {
		CACHE.fire("lock", CACHE);
	}
}
