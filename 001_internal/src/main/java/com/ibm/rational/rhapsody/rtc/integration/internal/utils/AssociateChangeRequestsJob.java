/*
 * Eclipse background job that links one or more work items, given as URLs, to the change set
 * holding a single file. run resolves the file's repository, workspace and component through Utils
 * and opens a workspace connection. It then finds the change set for the file's versionable item.
 * For each URL it fetches the work item, builds and initialises a WorkItemLinkInfo, and associates
 * it with that change set. Failures do not show in the returned status: each is logged and kept in
 * a list created on first use, which callers read through getExceptions once the job has run.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.process.internal.common.NLS;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class AssociateChangeRequestsJob extends Job {

	private static String JOB_NAME = "Rhapsody Associate Work-Items Job";

	private String m_path;
	private String m_fileName;
	
	/**
	 * Each URL is handled on its own in run. A null list makes the loop throw inside the outer
	 * try, so it is reported as a general error for the file.
	 */
	private List<String> m_workItemUrls = null;

	/*
	 * exceptions reported during the job run, created on first use
	 */
	private List<ReportedExceptionData> m_exceptions = null;

	public AssociateChangeRequestsJob(String path, String fileName, List<String> workItemUrls) {
		super(JOB_NAME);
		m_fileName = fileName;
		m_path = path;
		m_workItemUrls = workItemUrls;

	}

	/**
	 * Joins path and file name with the platform separator and binds the result into the general
	 * error text; for example, "C:\proj" and "a.sbs" on Windows give "C:\proj\a.sbs".
	 */
	private String getErrorMessage() {
		String fileFullName = m_path + File.separatorChar + m_fileName;
		return NLS.bind(Messages.AssociateWorkItemGeneralErrorMessage, fileFullName);
	}

	/**
	 * The extra message, when given, goes on a new line after the general file error. The same
	 * text is both kept for the caller and written to the log.
	 */
	private void reportException(Exception e, String additionalMessage) {

		String errorMessage = getErrorMessage();
		if (additionalMessage != null)
		{
			errorMessage += "\n" + additionalMessage;
		}
		addException(new ReportedExceptionData(e, errorMessage, IStatus.ERROR));
		Utils.logException("com.ibm.rational.rhapsody.rtc.integration", errorMessage, 1, e);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor
	 * )
	 */
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		
		try {

			// Fetch the repository, file data and associated
            // source code changeset in the context of the current job
            RTCFileData fileData = 
                Utils.getRTCFileData(m_path, m_fileName);
			
            ITeamRepository repository = fileData.getRepository();		
			IWorkspaceHandle workspaceHandle = fileData.getWorkspace();		
			IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager(repository);		
			IWorkspaceConnection wsc = wsmgr.getWorkspaceConnection(workspaceHandle, null);
			
			List<IChangeSetHandle> existingChangeSets = new ArrayList<IChangeSetHandle>();
			IChangeSetHandle cs = Utils.findChangeSet(wsc, fileData.getComponent(), fileData.getVersionableHandle(), existingChangeSets);
			
			// A missing change set is turned into an exception so it takes the same reporting path
			// as any other setup failure, and no work item is then processed.
			if (cs == null)
			{
				throw new TeamRepositoryException(Messages.AssociateWorkItemFailedToLocateChangeSetError);
			}
			
			for (String workItemUrl : m_workItemUrls) 
			{
				// This inner catch keeps one bad URL from stopping the rest, and its report adds
				// that URL to the message.
				try
				{
					IWorkItemHandle workItemHandle = Utils.fetchWorkItemFromURI(workItemUrl);
									
					WorkItemLinkInfo workItemLinkInfo = new WorkItemLinkInfo(workItemHandle, workItemUrl);
					workItemLinkInfo.init();
					Utils.associateChangeRequest(workItemLinkInfo, cs);
				}
				catch (Exception e) 
				{
					reportException(e, NLS.bind(Messages.AssociateWorkItemUrlError, workItemUrl));
					
				}
			}
		} 
		catch (Exception e) 
		{
			reportException(e, null);
		} 

		// The status is OK even when errors were caught above, so callers must check getExceptions
		// to learn of failures.
		return Status.OK_STATUS;
	}

	public void addException(ReportedExceptionData reportedExceptionData) 
	{
        // The list is created on first use, so getExceptions returns null until something is
        // reported.
        if(m_exceptions == null)
        {
        	m_exceptions = new ArrayList<ReportedExceptionData>();
        }
        m_exceptions.add(reportedExceptionData);
	}

	/**
	 * Returns the job's own list, or null if no exception was added.
	 */
	public List<ReportedExceptionData> getExceptions() 
	{
		return m_exceptions;
	}

	
	}
