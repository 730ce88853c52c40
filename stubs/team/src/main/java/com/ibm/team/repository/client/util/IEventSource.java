package com.ibm.team.repository.client.util;

/**
 * Stand-in for the team client's event source: listeners register for one event type.
 */
public interface IEventSource {
	void addGenericListener(String eventType, IListener listener);

	void removeGenericListener(String eventType, IListener listener);
}
