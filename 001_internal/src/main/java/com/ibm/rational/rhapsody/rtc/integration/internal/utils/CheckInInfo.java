/*
 * Read-only holder grouping what one check-in works on: the repository, the workspace, the change
 * set and the file. All four values are set in the constructor and only read back through getters.
 * None of them is checked for null.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspace;

public class CheckInInfo 
{
	private ITeamRepository m_repository;
	private IWorkspace m_workspace;
	private IChangeSetHandle m_changeSet;
	private FileInfo m_fileNameInfo;

	public CheckInInfo(ITeamRepository repository, IWorkspace workspace, IChangeSetHandle changeSet, FileInfo fileNameInfo)
	{
		m_repository = repository;
		m_workspace = workspace;
		m_changeSet = changeSet;
		m_fileNameInfo = fileNameInfo;
	}
	
	public ITeamRepository getRepository()
	{
		return m_repository;
	}

	public IWorkspace getWorkspace()
	{
		return m_workspace;
	}

	public IChangeSetHandle getChangeSet()
	{
		return m_changeSet;
	}

	public FileInfo getFileNameInfo() 
	{
		return m_fileNameInfo;
	}

	
}
