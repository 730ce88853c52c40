/*
 * Unlocks a file as a background job, resolving it through the base job and unlocking local data
 * for files not yet added to source control. Lock-ownership failures are rethrown, while other
 * repository failures become an error status.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.lock;

import com.ibm.rational.rhapsody.rtc.integration.internal.jobs.AbsRhpUnitHandlerJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.INewUnresolvedFileHandler;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.LocalData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class UnlockJob extends AbsRhpUnitHandlerJob implements INewUnresolvedFileHandler {
	
	private static final String JOB_NAME = "Unlock job";
	private static final String LOCKED_BY_OTHER_MESSAGE = "User is not the owner of the specified locks.";

	public UnlockJob(String path, String fileName)
	{
		super(JOB_NAME, path, fileName);
		setNewUnresolvedFileHandler(this);
	}

	@Override
	protected IStatus handle(RTCFileData rtcFileData) throws TeamRepositoryException
	{
		IStatus retval = Status.OK_STATUS;
		try 
		{
			Utils.unlock(rtcFileData);
		}
		catch (TeamRepositoryException e)
		{
			// Only an exact match on this message is rethrown, so the base job records it as a
			// reported exception. Any other repository failure is returned as an ERROR status
			// carrying the exception.
			if (e.getMessage().equals(LOCKED_BY_OTHER_MESSAGE))
			{
				throw e;
			}
			else
			{
				retval = new Status(IStatus.ERROR, "com.ibm.rational.rhapsody.rtc.integration", e.getMessage(), e); 
			}
		}
		
		return retval;
	}
	
	@Override
	public void handleNewUnresolvedFile(LocalData localData)
			throws FileSystemException, TeamRepositoryException {
		
		Utils.unlock(localData);
		
	}
}
