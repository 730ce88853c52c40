package com.ibm.rational.rhapsody.rtc.integration.internal.rmm;

import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.rmm.common.client.IDiagramServiceCommon;

import java.io.InputStream;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is for sending an InputStream to the server, where it is handed to
 * the IDiagramServiceCommon service to save the diagrams it contains.
 *
 */
public class DiagramClient implements IDiagramClient {

	/**
	 * Context the client was created with; both the service call and the lookup of the service
	 * interface go through it.
	 */
	private IClientLibraryContext fContext;

	public DiagramClient(IClientLibraryContext context) {
		fContext = context;
	}


	@Override
	public void call(final InputStream inStream, IProgressMonitor monitor) throws TeamRepositoryException {
		// The runnable runs inside the cancelable service call, so the progress monitor is what
		// lets the caller cancel it.
		fContext.callCancelableService(new IClientLibraryContext.IServiceRunnable() {
			public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
				//Get server side implementation of the service
				IDiagramServiceCommon diagramServiceCommon = (IDiagramServiceCommon) fContext.getServiceInterface(IDiagramServiceCommon.class);
				boolean saved = diagramServiceCommon.saveDiagrams(inStream);
				// The saved flag is boxed and returned to the context, but call discards it, so
				// callers never see whether anything was saved.
				return Boolean.valueOf(saved);
			}
		}, monitor);
		
	}

}
