package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for the handle of a flow target (a workspace or stream changes flow to).
 */
public interface IFlowNodeHandle extends IItemHandle {
}
