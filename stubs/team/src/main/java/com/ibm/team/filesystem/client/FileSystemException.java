package com.ibm.team.filesystem.client;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Stand-in for the team client's exception for a failure in the local file system or sandbox.
 */
public class FileSystemException extends TeamRepositoryException {
	private static final long serialVersionUID = 1L;

	public FileSystemException(String message) {
		super(message);
	}
}
