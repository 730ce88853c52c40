/*
 * One shared listener whose add and remove ignore every event passed to them.
 */
package com.torlavex.rhapsody.platformintegration.ui.browser;

public class RhpSingletonProjectListener implements RhpProjectListener {
	
	/**
	 * Created when the class loads, and getSoleInstance returns this same object on every call.
	 */
	protected static RhpSingletonProjectListener soleInstance = new RhpSingletonProjectListener();

	public static RhpSingletonProjectListener getSoleInstance()
	{
		return soleInstance;
	}
	
	public void add(RhpElelemtChangeEvent e) {	
	}
	public void remove(RhpElelemtChangeEvent e) {	
	}
}
