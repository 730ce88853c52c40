package com.ibm.team.filesystem.rcp.core.internal.changes.model;

/**
 * Stand-in for the change sets of the flow target that the workspace doesn't have.
 */
public interface IIncomingActivitySource extends IActivitySource {
}
