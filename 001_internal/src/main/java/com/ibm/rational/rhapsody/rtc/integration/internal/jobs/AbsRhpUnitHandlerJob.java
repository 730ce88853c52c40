package com.ibm.rational.rhapsody.rtc.integration.internal.jobs;

import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.INewUnresolvedFileHandler;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.NewUnresolvedFileException;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.ReportedExceptionData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Base for jobs that resolve a file's RTC data from its path and name and then act on it. Errors
 * are collected in the exception list rather than returned as the job status.
 */
public abstract class AbsRhpUnitHandlerJob extends Job {
	
	protected INewUnresolvedFileHandler m_newUnresolvedFileHandler = null;
	private String m_fileName;
	private String m_path;	
	/**
	 * Stays null until the first exception, so getExceptions() returns null when nothing failed.
	 */
	private List<ReportedExceptionData> m_exceptions = null; 

	public List<ReportedExceptionData> getExceptions() {
		return m_exceptions;
	}
	
	public void addException(ReportedExceptionData exceptionData)
	{
		if (null == m_exceptions)
		{
			m_exceptions = new ArrayList<ReportedExceptionData>();
		}
		
		m_exceptions.add(exceptionData);
	}
	
	public AbsRhpUnitHandlerJob(String jobName, String path, String fileName) {
		super(jobName);
		m_path = path;
		m_fileName = fileName;
	}

	/**
	 * Set the class that implements INewUnresolvedFileHandler and is responsible for handling
	 * a case where the relevant element is not added to source control. 
	 * 
	 * @param newUnresolvedFileHandler
	 */
	public void setNewUnresolvedFileHandler(INewUnresolvedFileHandler newUnresolvedFileHandler) 
	{
		m_newUnresolvedFileHandler = newUnresolvedFileHandler;
	}
	
	/**
	 * Override this to perform the desired operation.
	 * 
	 * @param rtcFileData RTCFileData associated with the file to handle.
	 * @return the status of the operation
	 * @throws TeamRepositoryException
	 */
	protected abstract IStatus handle(RTCFileData rtcFileData) throws TeamRepositoryException;

	/**
	 * The returned status is OK unless handle() returns another status. Thrown exceptions never
	 * change it and are recorded through addException() instead.
	 */
	protected IStatus run(IProgressMonitor monitor) {
		IStatus jobStatus = Status.OK_STATUS;
		
		try 
		{
			RTCFileData rtcFileData = Utils.getRTCFileData(m_path, m_fileName);
			jobStatus = handle(rtcFileData);
		}
		catch(NewUnresolvedFileException e)
		{
			if (null == m_newUnresolvedFileHandler)
			{
				// Without a handler, a file that is not under source control is reported as an
				// error.
				addException(new ReportedExceptionData(e, null, IStatus.ERROR));
			}
			else
			{
				// Some files are not yet added to source control. By getting here we are tracking the
				// case where we're dealing with such a file.
				try
				{
					m_newUnresolvedFileHandler.handleNewUnresolvedFile(e.getLocalData());
				}
				catch (Exception e1)
				{
					// The original exception is reported rather than e1, so the handler's own
					// failure cause is not recorded.
					addException(new ReportedExceptionData(e, null, IStatus.ERROR));
				}
			}
		}
		catch(Exception e) 
		{	
			addException(new ReportedExceptionData(e, null, IStatus.ERROR));
		}

		return jobStatus;
		
	}
}
