/*
 * Holds a file as a name plus a directory and rebuilds paths from them. getFullFileName and
 * getCurrentDirectoryWithSlashes use forward slashes, while delivery failure reports use the
 * platform separator.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import java.io.File;

public class FileInfo
{
	private String m_fileName;
	private String m_currentDirectory;
	
	/**
	 * Splits with java.io.File: on Windows, "C:\a\b.txt" gives name "b.txt" and directory "C:\a".
	 * A bare name has no parent, so the directory becomes "".
	 */
	public FileInfo(String fullFileName)
	{
		File f = new File(fullFileName);
		
		m_fileName = f.getName();		
		File parentFile = f.getParentFile();
		
		if (parentFile != null)
		{
			m_currentDirectory = parentFile.getPath();
		}
		else
		{
			m_currentDirectory = "";
		}
	}
	
	public FileInfo(String fileName, String currentDirectory)
	{
		m_fileName = fileName;
		m_currentDirectory = currentDirectory;
	}
	
	public String getFullFileName()
	{
		// Every backslash becomes '/'. With an empty directory the result starts with a slash, for
		// example "/b.txt".
		return (m_currentDirectory + "/" + m_fileName).replace("\\", "/");
	}
	
	public String getCurrentDirectory()
	{
		return m_currentDirectory;
	}
	
	public String getCurrentDirectoryWithSlashes()
	{
		return m_currentDirectory.replace("\\", "/");
	}
	
	public String getFileName()
	{
		return m_fileName;
	}

	public void onDeliverFailure(IDeliveryFailureHandler deliverFailureHandler)
	{
		// Reports the path with the platform separator and keeps the directory's original slashes.
		deliverFailureHandler.addFileFailure(m_currentDirectory + File.separatorChar + m_fileName);
	}
	
	
}
