/*
 * Holds the sandbox, shareable and sharing manager found for one local file, so they travel
 * together, for example inside NewUnresolvedFileException. The values are stored as given and may
 * be null.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;

public class LocalData 
{
	private ISandbox m_sandbox = null;
	private IShareable m_shareable = null;
	private ISharingManager m_sharingManager = null;

	public LocalData(ISandbox sandbox, IShareable shareable, ISharingManager sharingManager)
	{
		m_sandbox = sandbox;
		m_shareable = shareable;
		m_sharingManager = sharingManager;
	}

	public ISandbox getSandbox()
	{
		return m_sandbox;
	}

	public IShareable getShareable()
	{
		return m_shareable;
	}

	public ISharingManager getSharingManager()
	{
		return m_sharingManager;
	}
}
