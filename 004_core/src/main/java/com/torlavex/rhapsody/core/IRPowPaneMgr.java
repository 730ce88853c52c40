package com.torlavex.rhapsody.core;

/**
 * The application's output windows that the IDE shows as views.
 */
public interface IRPowPaneMgr {
	/**
	 * The text and list listeners are both looked up by output window name.
	 */
	IRPowTextListener getOWTextListener(String name);
	IRPowListListener getOWListListener(String name);
	void addTabNotify(int type, int subType, String id, String title);
}
