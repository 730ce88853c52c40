/*
 * Background job that, when run, registers a new LoginHandler as a login participant on every team
 * repository currently known to the platform's repository service, reporting an error status if
 * that fails.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class ListenToLoginsJob extends Job {

	private static final String JOB_NAME = "Listen to logins job";

	public ListenToLoginsJob() {
		super(JOB_NAME);

	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		IStatus res = Status.OK_STATUS;

		try {
			ITeamRepositoryService repositoryService = TeamPlatform
					.getTeamRepositoryService();

			ITeamRepository[] repositories = repositoryService
					.getTeamRepositories();

			// Covers only repositories present when the job runs; each run adds another
			// LoginHandler to every repository.
			for (ITeamRepository repository : repositories) {
				// add login listener for this repository
				repository.addLoginParticipant(new LoginHandler());
			}

		} catch (Exception e) {
			// Any exception becomes an ERROR status carrying its message; repositories handled
			// before the failure keep their handler.
			res = new Status(IStatus.ERROR, "com.ibm.rational.rhapsody.rtc.integration", e.getMessage(), e);
		}

		return res;
	}
}
