/*
 * Turns a list of reported exceptions into one error command for Rhapsody. init joins their
 * messages into a single text and picks the highest severity, then getArguments sends the text,
 * title and severity name in three slots.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.messages;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.ReportedExceptionData;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

public class RTCIntegrationExceptionMessage implements IUpdateMessage {
	
	private static String EXECUTE_COMMAND_CALL = "RTCIntegrationException";
	
	private String m_errorMessage = "";
	private int m_severity;
	private String m_title = null;
	
	private void init(List<ReportedExceptionData> exceptions, String title) {

		boolean singleException = (1 == exceptions.size());
		for (int index = 0 ; index < exceptions.size(); index++)
		{
			ReportedExceptionData currentData = exceptions.get(index);
			// A single exception gives its message and status text alone. With several, each entry
			// is numbered and ends in a newline: A with status S, then B with none, gives "1)
			// A\nS\n2) B\n".
			String numberPrefix = singleException ? "" : (index+1) + ") ";
			String newLinePostfix = singleException ? "" : "\n"; 
			String statusMessage = currentData.getStatusMessage();
			if (!statusMessage.isEmpty()) // No need to print empty status messages
			{
				statusMessage = "\n" + statusMessage;
			}
			
			m_errorMessage = m_errorMessage + 
					numberPrefix + 
					currentData.getMessage() + 
					statusMessage +
					newLinePostfix;
		}
		
		initSeverity(exceptions);
		m_title = title;
	}
	
	private void initSeverity(List<ReportedExceptionData> exceptions)
	{
		// -1 marks that no severity has been seen yet. The loop keeps the largest value and stops
		// once it reaches ERROR, and an empty list leaves -1.
		int severity = -1;
		for (int index = 0; 
				(index < exceptions.size()) && (severity != IStatus.ERROR);
				index++)
		{
			int tracedSeverity = exceptions.get(index).getSeverity();
			if (severity == -1)
			{
				severity = tracedSeverity; 
			}
			else if (tracedSeverity > severity)
			{
				severity = tracedSeverity;
			}
		}
		
		m_severity = severity;
	}

	public RTCIntegrationExceptionMessage(List<ReportedExceptionData> exceptions, String title)
	{
		init(exceptions, title);
	}
	
	private String getSeverityString()
	{
		// Any value other than INFO or WARNING, including -1 from an empty list, is reported as
		// ERROR.
		String retval = "ERROR";
		
		if (m_severity == IStatus.INFO)
		{
			retval = "INFO";
		}
		else if (m_severity == IStatus.WARNING)
		{
			retval = "WARNING";
		}

		return retval;
	}
	
	@Override
	public IRPCollection getArguments(IRPApplication rhpApp) {
		IRPCollection retval = rhpApp.createNewCollection();
		retval.setSize(3);
		
		retval.setString(1, m_errorMessage);

		// A null title leaves slot 2 unset, while slot 3 still gets the severity name.
		if (null != m_title)
		{
			retval.setString(2, m_title);
		}
		
		retval.setString(3, getSeverityString());
		
		return retval;
	}

	@Override
	public String getRhapsodyExecuteCommandCall() {
		return EXECUTE_COMMAND_CALL;
	}

}
