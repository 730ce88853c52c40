/*
 * Static helpers that wrap a message and an optional exception in an Eclipse Status and write it
 * to the UtilsPlugin bundle's log. Each entry is tagged with that bundle's symbolic name rather
 * than this plug-in's id. Error and info entries both use code 0 and pass through log.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import com.torlavex.rhapsody.wfi.utils.UtilsPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FilesManagementLog {
	public static void logException(String message, Throwable exception) {
		log(IStatus.ERROR, 0, message, exception);
	}

	public static void logException(Throwable exception) {
		logException("Unexpected Exception", exception);
	}

	public static void logInfo(String message) {
		log(IStatus.INFO, 0, message, null);
	}

	public static void log(int severity, int code, String message, Throwable exception) {
		String bundleId = UtilsPlugin.getDefault().getBundle().getSymbolicName();
		Status status = new Status(severity, bundleId, code, message, exception);
		UtilsPlugin.getDefault().getLog().log(status);
	}
}
