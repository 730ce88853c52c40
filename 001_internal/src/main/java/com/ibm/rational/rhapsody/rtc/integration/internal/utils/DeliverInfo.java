/*
 * Gathers, for one repository and workspace, the change sets to deliver and the files belonging to
 * each one. Both maps are keyed by the change set's item UUID string. Adding the same change set
 * twice therefore keeps one entry, and any handle with the same id finds the same file list.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliverInfo
{
	private ITeamRepository m_repository;
	private IWorkspace m_workspace;
	/**
	 * A later put with the same UUID replaces the earlier handle.
	 */
	private Map<String, IChangeSetHandle> m_changeSets = new HashMap<String, IChangeSetHandle>();
	private Map<String, List<FileInfo>> m_changeSetFiles = new HashMap<String, List<FileInfo>>();

	public DeliverInfo(ITeamRepository repository, IWorkspace workspace)
	{
		m_repository = repository;
		m_workspace = workspace;
	}

	public ITeamRepository getRepository()
	{
		return m_repository;
	}

	public IWorkspace getWorkspace()
	{
		return m_workspace;
	}

	/**
	 * HashMap's values view is not a List, so a new ArrayList copy is returned. Its order follows
	 * hash iteration, not the order in which change sets were added.
	 */
	public List<IChangeSetHandle> getChangeSets()
	{
		Collection<IChangeSetHandle> values = m_changeSets.values();
		List<IChangeSetHandle> retval = null;
		if (values instanceof List<?>)
		{
			retval = (List<IChangeSetHandle>) values;
		} else
		{
			retval = new ArrayList<IChangeSetHandle>(values);
		}

		return retval;
	}

	public void addChangeSet(IChangeSetHandle changeSet)
	{
		m_changeSets.put(changeSet.getItemId().getUuidValue(), changeSet);
	}

	/**
	 * Creates the list on the first file for a change set. The same file added twice appears
	 * twice.
	 */
	public void addChangeSetFile(IChangeSetHandle changeSet, FileInfo fileNameInfo)
	{
		String key = changeSet.getItemId().getUuidValue();
		List<FileInfo> files = m_changeSetFiles.get(key);
		if (files == null)
		{
			files = new ArrayList<FileInfo>();

			m_changeSetFiles.put(key, files);
		}

		files.add(fileNameInfo);
	}

	/**
	 * Returns null for a change set that has no files added.
	 */
	public List<FileInfo> getChangeSetFiles(IChangeSetHandle changeSet)
	{
		String key = changeSet.getItemId().getUuidValue();
		return m_changeSetFiles.get(key);
	}
}
