/*
 * Builds a command asking Rhapsody to refresh the status of the given items, passing each string
 * from the list as one argument.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.messages;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

import java.util.ArrayList;
import java.util.List;

public class ItemStatusUpdateMessage implements IUpdateMessage {

	private static String EXECUTE_COMMAND_CALL = "RefreshStatusOfItemInBrowser";
	
	/**
	 * The constructor replaces this empty list with its argument, which is stored without copying.
	 */
	private List<String> m_updatedFiles = new ArrayList<String>();
	
	public ItemStatusUpdateMessage(List<String> updatedFiles)
	{
		m_updatedFiles = updatedFiles;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage#getRhapsodyExecuteCommandCall()
	 */
	@Override
	public String getRhapsodyExecuteCommandCall() {
		return EXECUTE_COMMAND_CALL;
	}

	/* (non-Javadoc)
	 * @see com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage#getArguments(com.torlavex.rhapsody.core.IRPApplication)
	 */
	@Override
	public IRPCollection getArguments(IRPApplication rhpApp) {
		IRPCollection retval = rhpApp.createNewCollection();
		int retvalSize = m_updatedFiles.size();
		retval.setSize(retvalSize);
		
		// Slots start at 1, so two names land in slots 1 and 2 in list order. An empty list yields
		// a zero-size collection.
		int index = 1;
		for (String updatedFile : m_updatedFiles)
		{
			retval.setString(index, updatedFile);
			++index;
		}
		
		return retval; 
	}

}
