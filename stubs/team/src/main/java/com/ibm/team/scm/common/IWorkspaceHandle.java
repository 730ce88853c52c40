package com.ibm.team.scm.common;

/**
 * Stand-in for the handle of a team server workspace or stream.
 */
public interface IWorkspaceHandle extends IContextHandle, IFlowNodeHandle {
}
