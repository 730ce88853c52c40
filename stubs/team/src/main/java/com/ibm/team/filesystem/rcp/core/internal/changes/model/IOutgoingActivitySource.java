package com.ibm.team.filesystem.rcp.core.internal.changes.model;

/**
 * Stand-in for the change sets of the workspace that its flow target doesn't have.
 */
public interface IOutgoingActivitySource extends IActivitySource {
}
