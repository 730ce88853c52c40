package com.ibm.team.links.common;

/**
 * Stand-in for a link between a source-control item (change set) and another item.
 */
public interface ILink {
	IReference getTargetRef();
}
