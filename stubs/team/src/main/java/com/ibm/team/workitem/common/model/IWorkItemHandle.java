package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

/**
 * Stand-in for the handle of a work item (a change request).
 */
public interface IWorkItemHandle extends IAuditableHandle {
}
