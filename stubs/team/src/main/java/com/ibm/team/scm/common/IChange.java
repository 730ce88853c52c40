package com.ibm.team.scm.common;

/**
 * Stand-in for one change of a change set: the changed item.
 */
public interface IChange {
	/** The item's state after the change (before it, for a deletion). */
	IVersionableHandle item();
}
