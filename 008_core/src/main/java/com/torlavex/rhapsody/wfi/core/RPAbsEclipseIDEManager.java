/*
 * Keeps one shared external-IDE manager and the registry it is connected to, connecting the
 * manager when the application starts and disconnecting it at exit.
 */
package com.torlavex.rhapsody.wfi.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPExternalIDERegistry;
import com.torlavex.rhapsody.core.RPExternalIDEManager;

public abstract class RPAbsEclipseIDEManager extends RPExternalIDEManager
{
	protected static RPAbsEclipseIDEManager instance = null;
	protected static IRPExternalIDERegistry registry = null;

	public abstract void refreshAllRhapsodyParts();
	
	public static RPAbsEclipseIDEManager getInstance()
	{
		return instance;
	}
	
	/**
	 * A non-null registry acts as a guard, so later calls do nothing once one is fetched, while a
	 * null result lets the next call try again; exit disconnects only if a registry was obtained.
	 */
	static void onRhapsodyCreation (IRPApplication theApp){
		if (registry == null && instance != null){
			registry = theApp.getExternalIDERegistry("EclipsePlatformIntegration");
			if (registry != null)
				instance.connect(registry);
		}
	}
	
	static void onRhapsodyExit () {
		if (registry != null && instance != null){
			instance.disconnect() ;
		}
	}
}
