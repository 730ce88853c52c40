package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import java.util.List;

/**
 * Stand-in for a source of change-set activities (ChangeSetNode) between a workspace and its flow
 * target.
 */
public interface IActivitySource {
	List getActivities();
}
