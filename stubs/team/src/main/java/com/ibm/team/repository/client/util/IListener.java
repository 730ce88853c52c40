package com.ibm.team.repository.client.util;

import java.util.List;

/**
 * Stand-in for the team client's generic event listener; gets the events (IEvent) in batches.
 */
public interface IListener {
	void handleEvents(List events);
}
