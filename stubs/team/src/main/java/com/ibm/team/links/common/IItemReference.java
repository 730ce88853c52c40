package com.ibm.team.links.common;

/**
 * Stand-in for a link target that is an item (a work item).
 */
public interface IItemReference extends IReference {
	Object getReferencedItem();
}
