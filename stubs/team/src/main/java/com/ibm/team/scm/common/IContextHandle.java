package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for the handle of what a sandbox loads from: a workspace or a stream.
 */
public interface IContextHandle extends IItemHandle {
}
