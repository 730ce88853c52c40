package com.torlavex.rhapsody.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the modelling application: a collection kept in memory. Items are
 * numbered from 1, as the application numbers them.
 */
class StandInCollection extends RPCollection {
	final List<Object> items = new ArrayList<Object>();

	StandInCollection() {
		super(0);
	}

	void add(Object item) {
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) {
		return index >= 1 && index <= items.size() ? items.get(index - 1) : null;
	}

	public void setSize(int size) {
		while (items.size() > size)
			items.remove(items.size() - 1);
		while (items.size() < size)
			items.add(null);
	}

	public void setString(int index, String val) {
		set(index, val);
	}

	public void setModelElement(int index, IRPModelElement val) {
		set(index, val);
	}

	public void addItem(IRPModelElement val) {
		items.add(val);
	}

	public void empty() {
		items.clear();
	}

	private void set(int index, Object val) {
		if (items.size() < index)
			setSize(index);
		items.set(index - 1, val);
	}

	public String toString() {
		return items.toString();
	}
}
