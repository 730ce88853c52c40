package com.ibm.team.repository.client.util;

/**
 * Stand-in for the team client's event for a changed property of an event source.
 */
public interface IPropertyChangeEvent extends IEvent {
	Object getProperty();

	Object getOldValue();

	Object getNewValue();
}
