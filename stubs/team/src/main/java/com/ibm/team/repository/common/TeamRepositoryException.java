package com.ibm.team.repository.common;

/**
 * Stand-in for the team server's checked exception: any failure of a repository call.
 */
public class TeamRepositoryException extends Exception {
	private static final long serialVersionUID = 1L;

	public TeamRepositoryException(String message) {
		super(message);
	}
}
