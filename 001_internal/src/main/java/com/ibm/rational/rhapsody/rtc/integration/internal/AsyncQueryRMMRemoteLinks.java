/*
 * Looks up the remote links for the elements named in rtcParameters on the command thread and
 * queues the result as the reply. Login, sandbox and repository failures are logged and turned
 * into a formatted error string instead of being thrown. All three cases use the not-logged-in
 * severity.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Constants;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.SandboxException;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Gets the remote links for elements, executed in a thread.
 */
public class AsyncQueryRMMRemoteLinks extends AsyncCommandRunner {

	AsyncQueryRMMRemoteLinks(String rtcCommand, String rtcParameters,
			RhpCMListener cmListener) {
		super(rtcCommand, rtcParameters, cmListener);
	}
	protected void doExecute() {
		String reply = syncRun();
		// An empty reply adds no string, but the reply is still sent, so the receiver gets only
		// the command name.
		if (reply.length() != 0) {
			replyStrings.add(reply);
		}
		setSendReply(true);
	}
	/**
	 * Public, so the same lookup can also run on the caller's thread. It returns the reply string
	 * and does not store it in replyStrings.
	 */
	public String syncRun() {
		String reply;
		try {
			reply = com.ibm.rational.rhapsody.rtc.integration.internal.CommandProcessor.processGetRemoteLinksForElements(rtcParameters);
		} catch (NotLoggedInException nlie) {
			Utils.verboseLogException(Activator.PLUGIN_ID, rtcCommand, 1, nlie);
			reply = RhpCMListener.formatNotFoundInMyInstanceReturnVal(nlie.getClass().getName() + " : " + nlie.getMessage(), Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN);
		} catch (SandboxException sbe) {
			Utils.verboseLogException(Activator.PLUGIN_ID, rtcCommand, 1, sbe);
			reply = RhpCMListener.formatNotFoundInMyInstanceReturnVal(sbe.getClass().getName() + " : " + sbe.getMessage(), Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN);
		} catch (TeamRepositoryException tre) {
			Utils.verboseLogException(Activator.PLUGIN_ID, rtcCommand, 1, tre);
			reply = RhpCMListener.formatNotFoundInMyInstanceReturnVal(tre.getClass().getName() + " : " + tre.getMessage(), Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN);
		}
		return reply;
	}
}
