package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IAuditable;

/**
 * Stand-in for a work item.
 */
public interface IWorkItem extends IWorkItemHandle, IAuditable {
}
