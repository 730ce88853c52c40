package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import org.eclipse.osgi.util.NLS;

/**
 * File not found in RTC exception
 * 
 *
 */
public class NotInRTCException extends Exception 
{
	private String m_fileName;
	
	/**
	 * The file name goes into the message and is also kept for getFileName.
	 */
	public NotInRTCException(String fileName)
	{
		super(NLS.bind(Messages.GetRTCFileData_FailedToLocateFileInRTC, fileName));
		m_fileName = fileName;
	}
	
	/**
	 * @return the name of the file that was not found
	 */
	public String getFileName() {
		return m_fileName;
	}
	
}
