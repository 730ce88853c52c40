package com.ibm.team.filesystem.client;

/**
 * Stand-in for the kind of a local resource looked up in a sandbox.
 */
public enum ResourceType {
	FILE, FOLDER, SYMBOLIC_LINK
}
