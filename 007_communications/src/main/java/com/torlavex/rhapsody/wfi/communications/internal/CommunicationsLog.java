/*
 * Writes messages to the plugin's Eclipse log as Status entries tagged with the bundle's symbolic
 * name; the helpers use code 0, with ERROR for exceptions and INFO for plain messages.
 */
package com.torlavex.rhapsody.wfi.communications.internal;

import com.torlavex.rhapsody.wfi.communications.CommunicationsPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Log implementation. Delegates messages to the plugin's Eclipse log.
 *
 */
public class CommunicationsLog {

	public static void logException(String message, Throwable exception) {
		log(IStatus.ERROR, 0, message, exception);
	}	

	public static void logException(Throwable exception) {
		logException("Unexpected Exception", exception);
	}	
	
	public static void logInfo(String message) {
		CommunicationsLog.log( IStatus.INFO, 0, message, null );
	}

	public static void log(int severity, int code, String message, Throwable exception)
	{
		// Needs the plugin instance to exist, since getDefault is dereferenced.
		String bundleId = CommunicationsPlugin.getDefault().getBundle().getSymbolicName() ;
	
		Status status = new Status(severity, bundleId, code, message, exception);
		CommunicationsPlugin.getDefault().getLog().log(status);
	}
}
