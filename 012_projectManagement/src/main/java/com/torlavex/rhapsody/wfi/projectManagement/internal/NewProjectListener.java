/*
 * Detects the project that the standard New Project wizard creates and hands it to
 * CreateProjectWizard for connection. The constructor registers for post-change events and
 * snapshots the current projects. Each workspace-root change compares the project list with that
 * snapshot, and the wizard's timer thread calls deregister after its wait.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * This listener waits for the new projects wizard to finish
 *
 */
class NewProjectListener implements IResourceChangeListener
{
	private IProject      m_newPrj  = null;
	private IProject[]    m_existingProjects = null;
	private IProject[]    m_newProjects      = null;
	private CreateProjectWizard        theWizard  = null;

	public NewProjectListener(CreateProjectWizard wizard)
	{
		theWizard = wizard;
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		m_existingProjects = ws.getRoot().getProjects();
	}

	public void resourceChanged(IResourceChangeEvent event)
	{
		IResourceDelta rd = event.getDelta();
		// Only CHANGED deltas on the workspace root trigger a rescan.
		if (rd.getResource() instanceof IWorkspaceRoot)
		{
			if (rd.getKind() == IResourceDelta.CHANGED)
			{
				updateNewProject();
			}
		}
	}

	public synchronized void updateNewProject()
	{
		// Once a new project is found no further scan runs, so the wizard connects at most one
		// project per listener. A project counts as new when no snapshot entry is the same object.
		if (m_newPrj == null)
		{
			IWorkspace ws = ResourcesPlugin.getWorkspace();
			m_newProjects = ws.getRoot().getProjects();

			for (int i = 0; i < m_newProjects.length && m_newPrj == null; i++)
			{
				IProject prj = m_newProjects[i];
				boolean found = false;
				for (int j = 0; j < m_existingProjects.length && !found; j++)
				{
					if (m_existingProjects[j] == prj)
					{
						found = true;
					}
				} // end for existing

				if (!found)
				{
					m_newPrj = prj;
					theWizard.connectProjectToRhapsodyConfiguration(m_newPrj);
				}
			} // end for new
		} // end if m_newPrj == null
	}

	public synchronized void deregister()
	{
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
	}
}
