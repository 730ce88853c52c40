package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IStatus;

/**
 * Stand-in for the team client's file-system exception that carries a status (with the failures
 * of the single files as children).
 */
public class FileSystemStatusException extends FileSystemException {
	private static final long serialVersionUID = 1L;
	private final IStatus status;

	public FileSystemStatusException(IStatus status) {
		super(status.getMessage());
		this.status = status;
	}

	public IStatus getStatus() {
		return status;
	}
}
