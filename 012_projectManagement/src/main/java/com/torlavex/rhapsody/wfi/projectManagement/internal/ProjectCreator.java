/*
 * Handles a CreateProject request: unless the listeners manager vetoes it, brings the IDE window
 * to the front and opens the project creation wizard, passing the request message on to the
 * wizard.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.messages.CreateProject;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

class ProjectCreator {
	private CreateProject m_createProject = null;

	public ProjectCreator(CreateProject msg) {
		m_createProject = msg;
	}

	public void run() {
		boolean bStop = ProjectManagementPlugin.getDefault()
				.getRhapsodyListenersManager().fireAboutToCreateProject();
		if (!bStop) {
			new BringIDEToFrontExecutor(null).execute();
			openCreateProjectWizard();
		}
	}

	private void openCreateProjectWizard() {
		WFIUtils.openWizardDialog(new CreateProjectWizard(m_createProject));
	}
}
