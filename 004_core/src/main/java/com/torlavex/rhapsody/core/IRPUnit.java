package com.torlavex.rhapsody.core;

/**
 * A model element that can be stored in a file of its own (a save unit).
 */
public interface IRPUnit extends IRPModelElement {
	String getCurrentDirectory();
	/**
	 * Only units carry a file name and language; plain elements do not.
	 */
	String getFilename();
	int isSeparateSaveUnit();
	String getLanguage();
	void setLanguage(String language, int applyToChildren);
}
