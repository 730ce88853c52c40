package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for the handle of a team server component.
 */
public interface IComponentHandle extends IItemHandle {
}
