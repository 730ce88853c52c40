package com.ibm.rational.rhapsody.rtc.integration.internal.rmm;

import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Client-side entry point for sending diagrams to the server. Callers get no result, only an
 * exception if the service call fails.
 */
public interface IDiagramClient {
	/**
	 * This call will call a server side implementation of IDiagramServiceCommon 
	 * with the given InputStream.
	 * @param inStream
	 * @param monitor
	 * @throws TeamRepositoryException
	 */
	void call(InputStream inStream, IProgressMonitor monitor) throws TeamRepositoryException;
}
