package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditableHandle;

/**
 * Stand-in for the handle of a project area (the process area that owns streams).
 */
public interface IProjectAreaHandle extends IAuditableHandle {
}
