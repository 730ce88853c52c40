package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import org.eclipse.osgi.util.NLS;

/**
 * Exception indicating that a new, unresolved file has been 
 * found in the sandbox. The exception indicates 
 * that a resolution is required to proceed for the
 * given file. It carries the appropriate 
 * LocalData information for the resolution.
 * 
 *
 */
public class NewUnresolvedFileException extends Exception 
{
	private LocalData m_localData = null;
	
	/**
	 * The message uses the local file name, so localData and its shareable must not be null.
	 */
	public NewUnresolvedFileException(LocalData localData)
	{
		super(NLS.bind(Messages.GetRTCFileData_NewUnresolvedFileInSandbox, localData.getShareable().getLocalPath().getName())); 
		
		m_localData = localData;
	}
	
	/**
	 * returns the local data associated with the unresolved file
	 * @return the local data of the unresolved file
	 */
	public LocalData getLocalData() {
		return m_localData;
	}
	
}
