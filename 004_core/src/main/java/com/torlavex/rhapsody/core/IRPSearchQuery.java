package com.torlavex.rhapsody.core;

/**
 * The text, scope and options of a model search.
 */
public interface IRPSearchQuery {
	void setSearchText(String p_sets);
	String getSearchText();
	/**
	 * The flags are ints, and the find-as option is a single char.
	 */
	void setMatchCase(int p_sets);
	void setMatchWholeWord(int p_sets);
	void setIncludeDescendants(int p_sets);
	void setSearchScopeObject(IRPModelElement p_searchScopeObjects);
	void setSearchFindAsOption(char p_searchFindAsOption);
}
