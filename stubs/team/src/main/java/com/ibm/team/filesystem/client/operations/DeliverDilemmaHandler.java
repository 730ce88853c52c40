package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IStreamLockReport;

import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the base of the handlers a deliver asks when it meets a dilemma: changes not
 * checked in, or items of the delivered change sets locked by someone else in the target (the
 * deliver then stops).
 */
public abstract class DeliverDilemmaHandler {
	private static final DeliverDilemmaHandler NO_CHECK_INS = new DeliverDilemmaHandler() {
	};

	/** The handler that delivers without checking in and just stops on held locks. */
	public static DeliverDilemmaHandler getDefaultNoCheckIns() {
		return NO_CHECK_INS;
	}

	public int uncheckedInChanges(Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
		return 0;
	}

	public void locksWereHeld(Map<IStreamLockReport, IWorkspaceConnection> locks) {
	}
}
