/*
 * Stand-in for the API of the com.windriver embedded-development IDE, which is not available
 * here: only the members the workbench plug-in calls.
 */
package com.windriver.ide.target;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Entry to the target service, which knows the connections to target boards and simulators.
 */
public class TargetPlugin {
	private static final TargetService SERVICE = new TargetService();

	public static TargetService getTargetService() {
		return SERVICE;
	}

	public static class TargetService {
		/**
		 * @param connection a launch's target connection, "type:name@host" or "type:name"
		 */
		public TargetConnection decodeTargetConnection(String connection) throws CoreException {
			int colon = connection == null ? -1 : connection.indexOf(':');
			if (colon <= 0 || colon == connection.length() - 1)
				throw new CoreException(new Status(IStatus.ERROR, "com.windriver.ide.core",
						"Not a target connection: " + connection));
			return new TargetConnection(connection.substring(colon + 1));
		}
	}

	public static class TargetConnection {
		private final String fullName;

		TargetConnection(String fullName) {
			this.fullName = fullName;
		}

		/** @return the target's name with its host, "name@host" */
		public String getFullName() {
			return fullName;
		}
	}
}
