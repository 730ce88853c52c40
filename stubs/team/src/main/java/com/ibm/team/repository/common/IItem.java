package com.ibm.team.repository.common;

/**
 * Stand-in for the team server's item: a handle with its full state.
 */
public interface IItem extends IItemHandle {
}
