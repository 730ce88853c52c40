package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditable;

/**
 * Stand-in for a project area.
 */
public interface IProjectArea extends IProjectAreaHandle, IAuditable {
}
