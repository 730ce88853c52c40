/*
 * Keeps one process-wide list of messengers that other code can register, remove and read;
 * getIDEMessangers returns the live list itself, not a copy.
 */
package com.torlavex.rhapsody.wfi.communications;

import java.util.LinkedList;
import java.util.List;

public class IDEMessangersManager {

	private static List<IIDEMessanger> m_listeners = new LinkedList<IIDEMessanger>() ;
	public static void addListener(IIDEMessanger listener) {
		m_listeners.add(listener);
	}

	public static boolean removeListener(IIDEMessanger listener) {
		return m_listeners.remove(listener);
	}
	
	public static List<IIDEMessanger> getIDEMessangers() {
		return m_listeners;
	}
}
