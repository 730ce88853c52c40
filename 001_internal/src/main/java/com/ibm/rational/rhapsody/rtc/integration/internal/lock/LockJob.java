/*
 * Locks a file as a background job, using the base job's lookup of the file's repository data.
 * When the file is not yet added to source control, it locks the file's local data instead.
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

public class LockJob extends AbsRhpUnitHandlerJob implements INewUnresolvedFileHandler {

	private static final String JOB_NAME = "Lock job";

	public LockJob(String path, String fileName)
	{
		super(JOB_NAME, path, fileName);
		// Registering itself as the handler routes the base job's unresolved-file case to
		// handleNewUnresolvedFile, instead of recording that case as an error.
		setNewUnresolvedFileHandler(this);
	}

	@Override
	protected IStatus handle(RTCFileData rtcFileData) throws TeamRepositoryException
	{
		Utils.lock(rtcFileData);
		
		return Status.OK_STATUS;
	}

	@Override
	public void handleNewUnresolvedFile(LocalData localData)
			throws FileSystemException, TeamRepositoryException {
		
		Utils.lock(localData);
	}
}
