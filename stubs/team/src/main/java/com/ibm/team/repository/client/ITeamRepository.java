package com.ibm.team.repository.client;

import com.ibm.team.filesystem.client.internal.rest.util.LoginUtil;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team client's connection to one repository: its identity, the logged-in user
 * and the item manager.
 */
public interface ITeamRepository {
	/** Told when the repository logs in or out. */
	interface ILoginParticipant {
		void handleLogin(ITeamRepository repository);

		void handleLogout(ITeamRepository repository);
	}

	void addLoginParticipant(ILoginParticipant participant);

	Object getClientLibrary(Class<?> libraryClass);

	UUID getId();

	String getName();

	String getRepositoryURI();

	IItemManager itemManager();

	boolean loggedIn();

	IContributorHandle loggedInContributor();

	void login(IProgressMonitor monitor) throws TeamRepositoryException;

	void registerLoginHandler(LoginUtil.LoginHandler handler);
}
