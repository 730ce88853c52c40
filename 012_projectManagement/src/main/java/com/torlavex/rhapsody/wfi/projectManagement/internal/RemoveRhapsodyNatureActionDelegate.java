/*
 * Disconnects each selected Eclipse project from Rhapsody when the menu action runs. The workbench
 * stores the current selection through selectionChanged, and run walks that stored selection. For
 * each project, the listeners manager is asked first; if it does not stop the removal and the
 * project has the Rhapsody nature, the user is asked to confirm. On confirmation the Rhapsody
 * Eclipse configuration is removed, then the nature, and only then are listeners told of the
 * disconnect.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.RhapsodyListenersManager;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Handle a 'remove Rhapsody nature' menu action
 */
public class RemoveRhapsodyNatureActionDelegate implements IObjectActionDelegate {

	/**
	 * Last selection pushed by the workbench; stays null until selectionChanged is first called,
	 * in which case run does nothing.
	 */
	private ISelection m_selection = null;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void run(IAction action) {
		removeRhapsodyNature();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		m_selection = selection;
	}

	private void removeRhapsodyNature() {
		if (m_selection instanceof IStructuredSelection) {
			Iterator elements = ((IStructuredSelection) m_selection).iterator();
			while (elements.hasNext()) {
				// Non-project elements such as files or folders in a mixed selection are skipped
				// silently.
				Object element = elements.next();
				IProject project = null;
				if (element instanceof IProject) {
					project = (IProject) element;
				}

				if (project != null) {
					doRemoveRhapsodyNature(project);
				}
			}
		}
	}

	private void doRemoveRhapsodyNature(IProject project) {
		RhapsodyListenersManager manager = ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
		// A true result from the manager stops the removal for this project without prompting.
		boolean status = manager.fireAboutToDisconnectProject(project);
		if (!status) {
			try {
				if (project.hasNature(RhapsodyNature.RHAPSODY_NATURE_ID)) {
					int answer = WFIUtils.notifyUserAndAsk("Are you sure you want to disconnect project " + project.getName() + " from Rhapsody?");
					// Any answer other than SWT.OK leaves the project untouched.
					if (answer == SWT.OK) {
						PMMessageHandler.removeRhapsodyEclipseConfig(project, null);
						RhapsodyNature.removeRhapsodyNature(project, null);
						manager.fireProjectDisconnect(project);
					}
				}
			} catch (CoreException e) {
				// A failure here, including from hasNature, is only logged, so remaining selected
				// projects are still processed.
				ProjectManagementLog.logException(e);
			}
		}
	}
}
