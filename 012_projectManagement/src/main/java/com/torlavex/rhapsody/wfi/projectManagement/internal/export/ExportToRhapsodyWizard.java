/*
 * Exports the workspace projects checked in the wizard into a Rhapsody model. Only the sources
 * page is added to the wizard; the project page is built too, and the wizard reads the target
 * project name and location from it. Finishing returns at once and queues the work on the display
 * thread. There, performOperation reads the page options, may create a new Rhapsody project, and
 * hands everything to the exporter.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal.export;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.projectManagement.internal.PMMessageHandler;
import com.torlavex.rhapsody.wfi.projectManagement.internal.ProjectManagementLog;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard class for the Export to Rhapsody Wizard
 * 
 */
public class ExportToRhapsodyWizard extends Wizard implements
		IExportWizard
{
	private ExportToRhapsodyProjectWizardPage m_rhapsodyProjectPage;

	private ExportToRhapsodySourcesWizardPage m_sourcesPage;

	private IStructuredSelection m_initialSelection;

	private IRPApplication application = null;
	
	public ExportToRhapsodyWizard()
	{
		super();
		// The application fetched here is given to the project page; performOperation fetches it
		// again, so the export uses the application current at that time.
		application = RhapsodyAppManager.getRhapsodyApplication();
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
		// addPages passes this selection to the sources page constructor, so init must run before
		// addPages.
		m_initialSelection = selection;
	}

	/**
	 * Creates the wizard pages; only the sources page is shown.
	 */
	public void addPages()
	{
		super.addPages();
		setWindowTitle(Messages.ExportToRhapsodyWizard_title);
		m_rhapsodyProjectPage = new ExportToRhapsodyProjectWizardPage(
				Messages.ExportToRhapsodyWizard_export, application);
		m_sourcesPage = new ExportToRhapsodySourcesWizardPage(
				Messages.ExportToRhapsodyWizard_export,
				m_initialSelection);
		addPage(m_sourcesPage);

	}

	/**
	 * Schedules the export on the display thread when the wizard is finished.
	 * 
	 * @return boolean true if action finished false otherwise
	 */
	public boolean performFinish()
	{
		final Display display = Display.getDefault();
		// The export is queued rather than run, so performFinish returns true and the wizard
		// closes before any export work or errors happen.
		if (display != null)
			display.asyncExec(new Runnable()
			{
				public void run()
				{
					// A null monitor is passed, so no progress is reported.
					performOperation(null);
				}
			});
		return true;
	}

	/**
	 * Performs the actual task.
	 * 
	 * @param monitor progress monitor
	 */
	private void performOperation(IProgressMonitor monitor)
	{
		String projName = m_rhapsodyProjectPage.getProjectName();
		String projLocation = m_rhapsodyProjectPage.getProjectLocation();
		List selectedProjects = m_sourcesPage.getSelectedProjects();
		boolean exportRefProjects = m_sourcesPage.isExportReferencedProjects();
		boolean exportAsExternal = m_sourcesPage.isExportAsExternalProjects();
		boolean openREDialogInRhapsody = m_sourcesPage.isOpenREDialogInRhapsody();
		IRPProject activeProject = null;
		try
		{
			application = RhapsodyAppManager.getRhapsodyApplication();
			if (application != null)
			{
				activeProject = application.activeProject();
				boolean openNewProject = false;
				if (activeProject != null)
				{
					// a new project is created only if a different project name was given
					String name = activeProject.getName();
					// If the active project is "A" and the name given is "B", a new project is
					// created at projLocation. If the name is "" or "A", the active project is
					// kept.
					if (!projName.equals("") && !projName.equals(name)) //$NON-NLS-1$
						openNewProject = true;
				}
				if (openNewProject)
					application.createNewProject(projLocation, projName);
			}
		}
		catch (RhapsodyRuntimeException e)
		{
			// Rhapsody failures are only logged, and the export below still runs, in which case
			// activeProject may be null.
			ProjectManagementLog.logException(e);
		}

		// Run Export Operation
		EclipseProjectToRhapsodyModelExporter exporter = new EclipseProjectToRhapsodyModelExporter();
		// These are the distinct projects that own the white-checked resources on the sources
		// page.
		exporter.setSelectedResources(selectedProjects);
		exporter.setRhapsodyApplication(this.application);
		exporter.setRhapsodyActiveProject(activeProject);
		exporter.setExportReferencedProjects(exportRefProjects);
		exporter.setExportAsExternalProjects(exportAsExternal);
		exporter.setOpenREDialogInRhapsody(openREDialogInRhapsody);
		// This option comes from PMMessageHandler, where the sources page checkbox stores it, not
		// from the page.
		exporter.setAssociateWithOriginalProjectOnExport(PMMessageHandler.isAssociateWithOriginalProjectOnExport());
	    exporter.run();
		
	}
}
