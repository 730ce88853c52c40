package com.ibm.team.filesystem.client.internal.rest.util;

/**
 * Stand-in for the client's login helpers.
 */
public final class LoginUtil {
	private LoginUtil() {
	}

	/** User name and password a repository logs in with. */
	public static class LoginHandler {
		public final String userName;
		final String password;

		public LoginHandler(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}
	}
}
