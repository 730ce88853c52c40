/*
 * Static helpers build an IStatus and write it to the platform log of the bundle that loaded this
 * class. The logException overloads report ERROR with code 0, and logInfo reports INFO with no
 * exception. Each goes through log(), which looks the bundle up on every call and uses its
 * symbolic name as the plug-in id.
 */
package com.torlavex.rhapsody.wfi.dbg.internal;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Writes messages to the log of this bundle, which has no plug-in class.
 */
public class RhpDebugLog {

	public static void logException(String message, Throwable exception) {
		log(IStatus.ERROR, 0, message, exception);
	}

	public static void logException(Throwable exception) {
		logException("Unexpected Exception", exception); //$NON-NLS-1$
	}

	public static void logInfo(String message) {
		log(IStatus.INFO, 0, message, null);
	}

	public static void log(int severity, int code, String message, Throwable exception) {
		Bundle bundle = FrameworkUtil.getBundle(RhpDebugLog.class);
		ILog log = Platform.getLog(bundle);
		log.log(new Status(severity, bundle.getSymbolicName(), code, message, exception));
	}
}
