package com.ibm.team.repository.client.util;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the context the team client hands a client library: runs service calls and looks
 * up the service interfaces.
 */
public interface IClientLibraryContext {
	/** One call of a service, run by callCancelableService. */
	interface IServiceRunnable {
		Object run(IProgressMonitor monitor) throws TeamRepositoryException;
	}

	Object callCancelableService(IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException;

	Object getServiceInterface(Class<?> serviceInterface);
}
