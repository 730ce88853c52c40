package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.messages.CreateProject;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.NewProjectAction;

/**
 * Wizard that connects a Rhapsody configuration either to an existing
 * Eclipse project or to a newly created one.
 */
public class CreateProjectWizard extends Wizard
{
	/**
	 * Rhapsody fields stay null when the no-argument constructor is used.
	 */
	private CreateProjectMainPage m_mainPage = null;
	private IProject m_projectToConnect   = null;
	private String m_rhpProjectName       = null;
	private String m_rhpComponentName     = null;
	private String m_rhpComponentID       = null;
	private String m_rhpConfigurationID   = null;
	private String m_rhpConfigurationName = null;

	/**
	 * Creates the wizard without Rhapsody data from a message.
	 */
	public CreateProjectWizard()
	{
	}

	/**
	 * Call this constructor if the wizard is launched as a branch of a createProject message.
	 * @param msg The CreateProject message
	 */
	public CreateProjectWizard(CreateProject msg)
	{
		analyzeMessage(msg);
	}

	private void analyzeMessage(CreateProject msg)
	{
		try
		{
			m_rhpProjectName = msg.getFieldValue("rhpProject");
			m_rhpComponentName = msg.getFieldValue("rhpComponent");
			m_rhpComponentID = msg.getFieldValue("rhpComponentID");
			m_rhpConfigurationID = msg.getFieldValue("rhpConfigurationID");
			m_rhpConfigurationName = msg.getFieldValue("rhpConfigurationName");
		}
		catch (InvalidFieldNameException e)
		{
			// A bad field name stops reading at that field, so the later fields keep null.
			ProjectManagementLog.logException("Error in createProject message", e);
		}
	}

	public void addPages()
	{
		m_mainPage = new CreateProjectMainPage();
		m_mainPage.setRhapsodyProjectName(m_rhpProjectName);
		m_mainPage.setRhapsodyComponentName(m_rhpComponentName);
		m_mainPage.setRhapsodyConfigurationName(m_rhpConfigurationName);
		addPage(m_mainPage);
	}

	public boolean performFinish()
	{
		boolean result = false;

		if (m_mainPage != null)
		{
			if (m_mainPage.shouldCreateNewProject())
			{
				createNewProject();
				result = true;
			}
			else
			{
				IProject prj = m_mainPage.getSelectedExistingProject();
				m_projectToConnect = prj;

				if (m_projectToConnect != null)
				{
					connectProjectToRhapsodyConfiguration(m_projectToConnect);
				}

				// Finish is reported as failed only when no existing project was obtained; the
				// connect call is skipped then.
				result = (m_projectToConnect != null);
			}
		} // end if m_mainPage != null

		return result;
	}

	
	public void connectProjectToRhapsodyConfiguration(IProject prj)
	{
		boolean showDialogs = true;
		// Listeners are told of the project after the connection is made.
		PMMessageHandler.connectProjectToRhapsodyConfiguration(prj, m_rhpComponentID, m_rhpConfigurationID, showDialogs);

		ProjectManagementPlugin pl = ProjectManagementPlugin.getDefault();
		pl.getRhapsodyListenersManager().fireProjectCreated(prj);		
	}
	
	public boolean performCancel()
	{
		return true;
	}

	private void createNewProject()
	{
		// The "Create new project" selected.
		// Listen for resource changes events to see when the new project is created
		final NewProjectListener listener = new NewProjectListener(this);

		// Call the standard New Project wizard
		IWorkbench wb = PlatformUI.getWorkbench();
		NewProjectAction npa;
		npa = new NewProjectAction(wb.getActiveWorkbenchWindow());
		npa.run();

		// Stop listening for new projects after a timeout
		Thread rp = new Thread(new Runnable()
			{
				public void run()
				{
					synchronized (listener)
					{
						try
						{
							// Waits up to 5000 ms on the listener monitor, then deregisters. A
							// project made after that window is not connected.
							listener.wait(5000);
							listener.deregister();
						}
						catch (InterruptedException e)
						{
						}
					}
				}
			});
		rp.setPriority(Thread.MIN_PRIORITY);
		rp.start();
	}
}
