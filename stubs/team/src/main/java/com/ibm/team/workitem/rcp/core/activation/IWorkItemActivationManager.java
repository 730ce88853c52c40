package com.ibm.team.workitem.rcp.core.activation;

import com.ibm.team.workitem.common.model.IWorkItemHandle;

/**
 * Stand-in for the team client's record of the current (active) work item.
 */
public interface IWorkItemActivationManager {
	/** The current work item, null if there is none. */
	IWorkItemHandle getActiveWorkItem();
}
