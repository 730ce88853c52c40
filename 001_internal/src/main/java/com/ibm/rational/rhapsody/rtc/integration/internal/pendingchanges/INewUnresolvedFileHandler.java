/*
 * Callback contract taking a LocalData and allowed to fail with a file system, repository or
 * MessageToUserException error.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.LocalData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.MessageToUserException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.repository.common.TeamRepositoryException;

public abstract interface INewUnresolvedFileHandler {

	public void handleNewUnresolvedFile(LocalData localData)
			throws FileSystemException, TeamRepositoryException,
			MessageToUserException;

}
