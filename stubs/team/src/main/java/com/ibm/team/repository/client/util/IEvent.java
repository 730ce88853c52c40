package com.ibm.team.repository.client.util;

/**
 * Stand-in for the team client's event: a type (compared by identity with the literal), its
 * source and categories.
 */
public interface IEvent {
	Object[] getCategories();

	IEventSource getEventSource();

	String getEventType();
}
