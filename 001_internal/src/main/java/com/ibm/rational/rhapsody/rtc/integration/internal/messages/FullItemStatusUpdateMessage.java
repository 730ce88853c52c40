/*
 * Asks Rhapsody to run its browser refresh command with no arguments, which getArguments signals
 * by returning null.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.messages;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

public class FullItemStatusUpdateMessage implements IUpdateMessage {

	private static String EXECUTE_COMMAND_CALL = "RefreshBrowser";
	
	@Override
	public String getRhapsodyExecuteCommandCall() {
		return EXECUTE_COMMAND_CALL;
	}


	@Override
	public IRPCollection getArguments(IRPApplication rhpApp) {
		return null;
	}



}
