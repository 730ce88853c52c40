package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.common.IChangeSummary;
import com.ibm.team.repository.common.IItemHandle;

/**
 * Stand-in for the change of one item in an incoming or outgoing change set.
 */
public interface IRemoteChangeSummary {
	IChangeSummary getChangeSummary();

	IItemHandle getItem();
}
