package com.ibm.team.links.common;

/**
 * Stand-in for the target of a link: an item of a repository, or a URI.
 */
public interface IReference {
	boolean isItemReference();
}
