package com.ibm.team.filesystem.common;

/**
 * Stand-in for the kind of a change to one item: flags 1 added, 2 deleted, 4 modified, 8 moved.
 */
public interface IChangeSummary {
	boolean isChangeType(int kind);
}
