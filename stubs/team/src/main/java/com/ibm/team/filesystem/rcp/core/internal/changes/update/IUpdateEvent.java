package com.ibm.team.filesystem.rcp.core.internal.changes.update;

/**
 * Stand-in for the event of the pending-changes model finishing an update.
 */
public interface IUpdateEvent {
	String getEventType();
}
