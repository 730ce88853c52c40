package com.ibm.team.repository.common.transport;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Stand-in for the team server's exception for a failed service call.
 */
public class TeamServiceException extends TeamRepositoryException {
	private static final long serialVersionUID = 1L;

	public TeamServiceException(String message) {
		super(message);
	}
}
