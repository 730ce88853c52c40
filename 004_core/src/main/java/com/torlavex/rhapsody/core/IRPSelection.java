package com.torlavex.rhapsody.core;

/**
 * The elements selected in the application and the edit operations on them.
 */
public interface IRPSelection {
	/**
	 * Each check and each action answers with an int, not a boolean.
	 */
	int canPaste();
	int pasteSelected();
	int canDelete();
	int deleteSelected();
	int canCopy();
	int copySelected();
	int canCut();
	int cutSelected();
}
