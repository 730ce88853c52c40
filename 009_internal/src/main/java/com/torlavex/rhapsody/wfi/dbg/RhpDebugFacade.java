package com.torlavex.rhapsody.wfi.dbg;

import com.torlavex.rhapsody.wfi.dbg.internal.RhpDebugUtils;

import org.eclipse.core.resources.IProject;

/**
 * The debug operations other plug-ins call.
 */
public class RhpDebugFacade {

	/**
	 * Terminates the debug target of the launch whose project has the project's configuration.
	 */
	public static void terminateDebugging(IProject project) {
		// Other plug-ins reach the internal debug utilities only through this call.
		RhpDebugUtils.terminateDebugging(project);
	}
}
