package com.torlavex.rhapsody.platformintegration.ui.browser;

public class RhpElelemtChangeEvent {
	/**
	 * The object the change happened to. When it is an IProject, the content provider refreshes
	 * the whole tree.
	 */
	protected Object actedUpon;
	
	/**
	 * Constructor for RhpElelemtChangeEvent.
	 * 
	 * @param actedUpon the object on which the operation took place
	 */
	public RhpElelemtChangeEvent(Object actedUpon) {
		this.actedUpon = actedUpon;
	}


	/** Returns the object the operation took place on.
	 *  
	 * @return Object
	 */
	public Object receiver() {
		return actedUpon;
	}

}
