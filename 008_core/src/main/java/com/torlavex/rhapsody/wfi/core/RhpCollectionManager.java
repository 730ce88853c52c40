/*
 * Requests take collections from the head of the queue, or create one from the application when
 * the queue is empty, and freed collections are emptied and appended to the tail.
 */
package com.torlavex.rhapsody.wfi.core;

import com.torlavex.rhapsody.core.IRPCollection;

import java.util.LinkedList;

// Keeps a pool of freed Collection objects so they can be reused instead of recreated

public class RhpCollectionManager {
	
	/**
	 * Set by the private constructor, which runs once when the static instance field is
	 * initialised with the class.
	 */
	protected static LinkedList<IRPCollection> collections;

	private static RhpCollectionManager instance = new RhpCollectionManager();

	public static RhpCollectionManager Instance() {
		return instance;
	}

	private RhpCollectionManager() {

		collections = new LinkedList<IRPCollection>();
	}

	public static synchronized IRPCollection getCollection() {

		IRPCollection result = null;
		if (collections.isEmpty()) {
			// Returns null when the queue is empty and no application is available.
			if (RhapsodyAppManager.getRhapsodyApplication() != null)
	 			result = RhapsodyAppManager.getRhapsodyApplication().createNewCollection();
		} else {
            result = collections.removeFirst();
		}

		return result;
	}  

	public static synchronized void freeCollection(IRPCollection c) {
		
		if (c != null) {
			c.empty();
			collections.addLast(c);
		}
	}
}
