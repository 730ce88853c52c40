package com.ibm.team.workitem.common.text;

import com.ibm.team.workitem.common.model.IWorkItem;

/**
 * Stand-in for the team client's text of a work item: "NUMBER: SUMMARY".
 */
public final class WorkItemTextUtilities {
	private WorkItemTextUtilities() {
	}

	public static String getWorkItemText(IWorkItem workItem) {
		return workItem.toString();
	}
}
