package com.ibm.team.repository.client.util;

/**
 * Stand-in for the team client's base of factories that create a client library for a service.
 */
public abstract class ClientLibraryFactory {
	public abstract Object createClientLibrary(IClientLibraryContext context);
}
