package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for the handle of a versioned file or folder (and one of its states).
 */
public interface IVersionableHandle extends IItemHandle {
}
