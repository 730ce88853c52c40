/*
 * Contract for change notifications; the tree content provider handles add and remove alike by
 * refreshing its viewer.
 */
package com.torlavex.rhapsody.platformintegration.ui.browser;

public interface RhpProjectListener {
	    public void add(RhpElelemtChangeEvent e);

		public void remove(RhpElelemtChangeEvent e);
}
