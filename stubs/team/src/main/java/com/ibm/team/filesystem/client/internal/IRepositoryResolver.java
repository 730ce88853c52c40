package com.ibm.team.filesystem.client.internal;

/**
 * Stand-in for the client's choice of the repository an operation works in.
 */
public interface IRepositoryResolver {
	/** The repository the shared files already belong to. */
	Object EXISTING_SHARED = "existing shared";
}
