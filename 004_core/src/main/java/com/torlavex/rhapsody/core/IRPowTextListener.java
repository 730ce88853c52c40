package com.torlavex.rhapsody.core;

/**
 * Told when the user double-clicks a line of an output text shown in the IDE.
 */
public interface IRPowTextListener {
	/**
	 * Gets the clicked line along with its text.
	 */
	void dblClickNotify(int line, String text);
}
