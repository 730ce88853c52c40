package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the client's cache of comparisons between workspaces and their flow targets.
 */
public final class SyncCache {
	private static final SyncCache INSTANCE = new SyncCache();

	/** A cached comparison. */
	public static final class Entry {
		public final IChangeHistorySyncReport syncReport;

		Entry(IChangeHistorySyncReport report) {
			syncReport = report;
		}
	}

	/** The comparison of two change histories; a deliver here needs nothing from it. */
	static final class Report implements IChangeHistorySyncReport {
	}

	public static SyncCache get() {
		return INSTANCE;
	}

	public Entry fetch(IWorkspaceConnection local, IWorkspaceConnection remote, int flags, IProgressMonitor monitor) {
		return new Entry(new Report());
	}
}
