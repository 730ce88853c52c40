package com.ibm.team.scm.common.dto;

import java.util.Collection;

/**
 * Stand-in for the team server's answer to a lock query.
 */
public interface ILockSearchResult {
	Collection<IStreamLockReport> getReports();
}
