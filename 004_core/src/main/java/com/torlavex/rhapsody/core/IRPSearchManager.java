package com.torlavex.rhapsody.core;

/**
 * Creates model searches and shows their results in the application.
 */
public interface IRPSearchManager {
	IRPSearchQuery createSearchQuery();
	/**
	 * The query comes from createSearchQuery() and is filled in before this call.
	 */
	void searchAndShowResults(IRPSearchQuery query);
}
