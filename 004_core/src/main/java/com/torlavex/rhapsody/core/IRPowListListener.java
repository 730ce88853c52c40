package com.torlavex.rhapsody.core;

/**
 * Told when the user double-clicks a row of an output list shown in the IDE.
 */
public interface IRPowListListener {
	/**
	 * Gets the clicked row and column along with the text shown there.
	 */
	void dblClickNotify(int row, int column, String text);
}
