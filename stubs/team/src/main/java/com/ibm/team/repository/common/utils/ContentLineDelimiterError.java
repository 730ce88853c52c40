package com.ibm.team.repository.common.utils;

/**
 * Stand-in for the team client's error for file content whose line delimiters can't be converted.
 */
public class ContentLineDelimiterError extends Error {
	private static final long serialVersionUID = 1L;

	public ContentLineDelimiterError(String message) {
		super(message);
	}
}
