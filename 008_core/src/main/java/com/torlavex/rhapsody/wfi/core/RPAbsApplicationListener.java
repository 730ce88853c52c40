/*
 * Holds one shared application listener in a static field and forwards application creation and
 * exit to it, doing nothing while that field is null.
 */
package com.torlavex.rhapsody.wfi.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.RPApplicationListener;

public abstract class RPAbsApplicationListener extends
		RPApplicationListener
{
	protected static RPAbsApplicationListener instance = null;
	
	public static void onRhapsodyCreation (IRPApplication theApp){
		if (instance != null){
			instance.connect(theApp);
		}
	}
	
	public static void onRhapsodyExit () {
		if (instance != null){
			instance.disconnect() ;
		}
	}
}
