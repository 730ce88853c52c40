package com.ibm.team.filesystem.client;

/**
 * Stand-in for the team client's listener for local change events.
 */
public interface ILocalChangeListener {
	void changeOccurred(ILocalChangeEvent event);
}
