/*
 * Static helpers wrap a message and an optional throwable in an IStatus tagged with this plug-in's
 * symbolic name and write it to the plug-in log. They rely on the shared plug-in instance, so when
 * getDefault returns null, as after stop, log throws NullPointerException.
 */
package com.torlavex.rhapsody.wfi.workbench.internal;

import com.torlavex.rhapsody.wfi.workbench.WorkbenchPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class WorkbenchLog {
    
	public static void logException(String description, Throwable t){
		log(IStatus.ERROR, 0, description, t);
	}

    public static void logException(Throwable t){
		logException("Unexpected Exception", t);
    }
    
    public static void logInfo(String text){
   		log(IStatus.INFO, 0, text, null);
    }
     
	public static void log(int status, int code, String message, Throwable t){
		String pluginID = WorkbenchPlugin.getDefault().getBundle().getSymbolicName();
		IStatus istatus = new Status(status, pluginID, code, message, t);  
		WorkbenchPlugin.getDefault().getLog().log(istatus);         
	}
	
}
