package com.ibm.team.process.internal.common;

/**
 * Stand-in for the team client's message formatting ("{0}" replaced by the argument).
 */
public final class NLS {
	private NLS() {
	}

	public static String bind(String message, String argument) {
		return org.eclipse.osgi.util.NLS.bind(message, argument);
	}
}
