package com.torlavex.rhapsody.core;

/**
 * An ordered list of items passed to and from the application. Items are numbered from 1.
 */
public interface IRPCollection {
	int getCount();
	/**
	 * index runs from 1 to getCount(), not from 0.
	 */
	Object getItem(int index);
	void setSize(int size);
	void setString(int index, String val);
	void setModelElement(int index, IRPModelElement val);
	void addItem(IRPModelElement val);
	java.util.List toList();
	void empty();
}
