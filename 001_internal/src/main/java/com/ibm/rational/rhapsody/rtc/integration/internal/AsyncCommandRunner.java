/*
 * Runs a command on its own thread: run calls the doExecute hook, which a subclass overrides to do
 * the work and fill replyStrings. It then sends an "rtcAsyncReply" message through cmListener, but
 * only if the subclass set sendReply. The reply collection carries the command name first, then
 * each reply string in order.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Run command in an Asynchronous Way.
 * Derive from this class to run a command.
 *
 */
public class AsyncCommandRunner extends Thread {
	protected final String rtcParameters;
	protected final String rtcCommand;
	protected final RhpCMListener cmListener;
	protected final List<String> replyStrings = new ArrayList<String>();
	/**
	 * Starts false, so a subclass that never calls setSendReply sends nothing back.
	 */
	protected boolean sendReply;
	
	public AsyncCommandRunner(String rtcCommand, String rtcParameters, RhpCMListener cmListener) {
		this.cmListener = cmListener;
		this.rtcParameters = rtcParameters;
		this.rtcCommand = rtcCommand;
		sendReply = false;
	}
	
	protected void doExecute() {
		
	}
	
	protected void setSendReply(boolean val) {
		sendReply = val;
	}
	
	public void sendReplyToRhapsody() {
		if(sendReply) {
			IUpdateMessage updateMessage = new IUpdateMessage() {

				public String getRhapsodyExecuteCommandCall() {
					return "rtcAsyncReply";
				}

				public IRPCollection getArguments(IRPApplication rhpApp) {
					return getIRPCollectionArguments(rhpApp);					
				}};
			cmListener.notify(updateMessage);
		}
	}
	
	/**
	 * Collection slots start at 1. Slot 1 holds rtcCommand and reply string i goes in slot i+2, so
	 * two reply strings give a size of 3.
	 */
	private IRPCollection getIRPCollectionArguments(IRPApplication app) {
		IRPCollection retCol = app.createNewCollection();
		retCol.setSize(replyStrings.size() + 1);
		retCol.setString(1, rtcCommand);
		for(int i = 0; i < replyStrings.size(); i++) {
			retCol.setString(i + 2, replyStrings.get(i));
		}
		return retCol;
	}

	public void run() {
		doExecute();
		sendReplyToRhapsody();
	}
}
