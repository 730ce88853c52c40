package com.ibm.team.repository.client;

import java.util.List;

/**
 * Stand-in for the team client's listener for shared item changes (ISharedItemChangeEvent).
 */
public interface ISharedItemChangeListener {
	void itemsChanged(List events);
}
