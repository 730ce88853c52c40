package com.ibm.team.repository.common;

/**
 * Stand-in for the team server's exception for a call made while not logged in.
 */
public class NotLoggedInException extends TeamRepositoryException {
	private static final long serialVersionUID = 1L;

	public NotLoggedInException(String message) {
		super(message);
	}
}
