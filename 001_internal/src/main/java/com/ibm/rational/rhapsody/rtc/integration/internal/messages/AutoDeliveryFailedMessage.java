/*
 * Passes a list of strings to Rhapsody as the arguments of the auto-delivery failure command, one
 * string per collection slot.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.messages;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

import java.util.Iterator;
import java.util.List;

public class AutoDeliveryFailedMessage implements IUpdateMessage {
	List<String> m_GUIDs = null;
	
	public AutoDeliveryFailedMessage(List<String> GUIDs)
	{
		// The list is stored, not copied, so changes made to it before getArguments appear in the
		// arguments.
		m_GUIDs = GUIDs;
	}

	/* (non-Javadoc)
	 * @see com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage#getArguments(com.torlavex.rhapsody.core.IRPApplication)
	 */
	@Override
	public IRPCollection getArguments(IRPApplication rhpApp) {
		IRPCollection retval = rhpApp.createNewCollection();
		retval.setSize(m_GUIDs.size());
		// Collection slots are numbered from 1, so three strings fill slots 1, 2 and 3 once the
		// size is set to 3.
		int idx = 1;
		
		Iterator<String> GUIDIter = m_GUIDs.iterator();
		while (GUIDIter.hasNext())
		{
			retval.setString(idx, GUIDIter.next());
			++idx;
		}
		
		return retval;
	}

	/* (non-Javadoc)
	 * @see com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage#getRhapsodyExecuteCommandCall()
	 */
	@Override
	public String getRhapsodyExecuteCommandCall() {
		return "AutoDeliveryFailure";
	}

}
