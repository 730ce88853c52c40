package com.ibm.team.filesystem.client;

/**
 * Stand-in for an absolute location in the local file system.
 */
public interface ILocation {
	/** This location relative to the given one; IllegalArgumentException if it is not below it. */
	IRelativeLocation getLocationRelativeTo(ILocation base);

	boolean isPrefixOf(ILocation other, boolean caseSensitive);

	String toOSString();

	/** The last segment. */
	String getName();
}
