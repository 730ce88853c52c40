/*
 * Wizard that connects an Eclipse project to a Rhapsody project and component. The constructor
 * takes the Rhapsody names from a CreateProject message, the single main page shows them, and
 * Finish sends a ConnectProject message built from those names plus the Eclipse project name and
 * location.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.messaging.messages.ConnectProject;
import com.torlavex.rhapsody.wfi.messaging.messages.CreateProject;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.Wizard;

public class RhapsodyConnectionWizard extends Wizard {
	private IProject m_eclipseProject = null;
	private String m_rhpProject = null;
	private String m_rhpComponent = null;

	/**
	 * A null cp leaves both Rhapsody names null; if reading a field fails, names read so far are
	 * kept and the rest stay null.
	 */
	public RhapsodyConnectionWizard(IProject proj, CreateProject cp) {
		super();
		m_eclipseProject = proj;
		if (cp != null) {
			try {
				m_rhpProject = cp.getFieldValue("rhpProject");
				m_rhpComponent = cp.getFieldValue("rhpComponent");
			} catch (InvalidFieldNameException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addPages() {
		RhapsodyConnectionMainPage mainPage = new RhapsodyConnectionMainPage();
		addPage(mainPage);
	}

	@Override
	public boolean performFinish() {
		// Returns false, keeping the wizard open, when there is no Eclipse project or a field name
		// is rejected; the language is always sent as "C++".
		boolean ret = false;
		ConnectProject cp = new ConnectProject();

		if (m_eclipseProject != null) {
			String eclipseProjectName = m_eclipseProject.getName();
			String sourcePath = m_eclipseProject.getLocation().toOSString();
			try {
				cp.setFieldValue("lang", "C++");
				cp.setFieldValue("rhpProject", m_rhpProject);
				cp.setFieldValue("rhpComponent", m_rhpComponent);
				cp.setFieldValue("ideProject", eclipseProjectName);
				cp.setFieldValue("ideSourcePath", sourcePath);

				MessageDispatcher.instance().sendMessage(cp);
				// Reached only after sendMessage returns without an InvalidFieldNameException.
				ret = true;
			} catch (InvalidFieldNameException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public boolean performCancel() {
		return true;
	}

	public IProject getProject() {
		return m_eclipseProject;
	}

	public String getRhapsodyProjectName() {
		return m_rhpProject;
	}

	public String getRhapsodyComponentName() {
		return m_rhpComponent;
	}
}
