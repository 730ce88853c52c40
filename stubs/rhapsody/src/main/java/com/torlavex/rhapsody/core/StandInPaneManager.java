package com.torlavex.rhapsody.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the modelling application: the manager of its output windows for one
 * IDE (getOWPaneMgr). The IDE's pane events connect here; the tabs the IDE shows (kept by
 * subtype, for the text the application then writes to them) and the lines the user
 * double-clicks there are printed.
 */
class StandInPaneManager implements IRPowPaneMgr, IRPowTextListener, IRPowListListener {
	final StandInApplication application;
	final String name;
	final List<RPowPaneMgrEvents> events = new CopyOnWriteArrayList<RPowPaneMgrEvents>();
	final Map<Integer, String> tabs = new ConcurrentHashMap<Integer, String>();

	StandInPaneManager(StandInApplication application, String name) {
		this.application = application;
		this.name = name;
	}

	void connect(RPowPaneMgrEvents paneEvents) {
		events.add(paneEvents);
	}

	void disconnect(RPowPaneMgrEvents paneEvents) {
		events.remove(paneEvents);
	}

	public IRPowTextListener getOWTextListener(String tabName) {
		return this;
	}

	public IRPowListListener getOWListListener(String tabName) {
		return this;
	}

	public void addTabNotify(int type, int subType, String id, String title) {
		tabs.put(subType, id);
		application.log(name + " tab " + type + "/" + subType + " '" + title + "' shown as " + id);
	}

	public void dblClickNotify(int line, String text) {
		application.log(name + " double-click on line " + line + ": " + text);
	}

	public void dblClickNotify(int row, int column, String text) {
		application.log(name + " double-click on row " + row + ", column " + column + ": " + text);
	}
}
