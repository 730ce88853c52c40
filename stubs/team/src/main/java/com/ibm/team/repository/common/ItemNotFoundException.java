package com.ibm.team.repository.common;

/**
 * Stand-in for the team server's exception for an item (or state) it does not have.
 */
public class ItemNotFoundException extends TeamRepositoryException {
	private static final long serialVersionUID = 1L;

	public ItemNotFoundException(String message) {
		super(message);
	}
}
