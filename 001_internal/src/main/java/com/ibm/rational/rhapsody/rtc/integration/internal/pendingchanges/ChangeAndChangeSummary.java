/*
 * Pairs an SCM change with its remote change summary, so the two can travel together. The change
 * is fixed at construction, while the summary may be replaced later.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.scm.common.IChange;

public class ChangeAndChangeSummary {

	private IChange              m_change = null;
	private IRemoteChangeSummary m_changeSummary = null;

	public ChangeAndChangeSummary(IChange change, IRemoteChangeSummary changeSummary) {
		m_change = change;
		m_changeSummary = changeSummary;
	}

	public IChange getChange() {
		return m_change;
	}

	public IRemoteChangeSummary getChangeSummary() {
		return m_changeSummary;
	}

	/**
	 * The only mutator: it swaps the summary and leaves the change as it is.
	 */
	public void setChangeSummary(IRemoteChangeSummary changeSummary) {
		m_changeSummary = changeSummary;
	}
}
