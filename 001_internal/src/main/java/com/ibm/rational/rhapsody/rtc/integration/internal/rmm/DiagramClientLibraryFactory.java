/*
 * Builds the diagram client library by wrapping the supplied client library context in a new
 * DiagramClient.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.rmm;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class DiagramClientLibraryFactory extends ClientLibraryFactory {
	public Object createClientLibrary(IClientLibraryContext context) {
		// Each call returns a separate client that keeps the given context for its later service
		// calls.
		return new DiagramClient(context);
	}
}
