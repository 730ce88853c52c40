/*
 * Brings the IDE to the front when a BringIDEToFront message asks for it, and switches workspaces
 * when the message names a different one than the running workspace. The constructor normalizes
 * the requested path once. execute first lets the plugin's Rhapsody listeners claim the request,
 * and only when they return false does it raise the window and call switchWorkspace.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.messages.BringIDEToFront;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.net.URL;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.ide.IDEActionFactory;
import org.eclipse.ui.internal.ide.ChooseWorkspaceData;

class BringIDEToFrontExecutor
{
	/**
	 * Requested workspace path in OS form without a trailing separator. It stays empty when there
	 * is no message, the field is null or reading it fails, and an empty value makes
	 * switchWorkspace do nothing.
	 */
	private String m_ideWorkspace = new String();
	
	BringIDEToFrontExecutor(BringIDEToFront bringIDE)
	{
		if (bringIDE != null)
		{
			try
			{
				m_ideWorkspace = bringIDE.getFieldValue("ideWorkspace");
				if (m_ideWorkspace == null)
				{
					m_ideWorkspace = new String();
				}
				// Dropping the trailing separator lets the value compare equal to the running
				// workspace path, e.g. "/home/u/ws/" becomes "/home/u/ws".
				m_ideWorkspace = new Path(m_ideWorkspace).removeTrailingSeparator().toOSString();
			}
			catch (InvalidFieldNameException e)
			{
				ProjectManagementLog.logException(e);
			}
		}
	}
	
	public void execute()
	{
		ProjectManagementPlugin plugin = ProjectManagementPlugin.getDefault();
		
		if (plugin.getRhapsodyListenersManager().fireAboutToBringEclipseToFront(m_ideWorkspace) == false)
		{
			WFIUtils.bringIDEToFront();
			
			switchWorkspace();
		}
	}
	
	private void switchWorkspace()
	{
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
		if (window != null)
		{
			String workspaceName = new String();
			
			Location location = Platform.getInstanceLocation();
			if (location != null)
			{
				URL url = location.getURL();
				if (url != null)
				{
					workspaceName = new Path(url.getPath()).removeTrailingSeparator().toOSString();
				}
			}
			
			// The comparison ignores case. The requested path is persisted and the open-workspace
			// action is run only for a non-empty request that differs from the current instance
			// location.
			if ( ! m_ideWorkspace.equals("") &&
				 ! workspaceName.equalsIgnoreCase(m_ideWorkspace) )
			{
				ChooseWorkspaceData chooseWorkspace = new ChooseWorkspaceData(m_ideWorkspace);
				chooseWorkspace.workspaceSelected(m_ideWorkspace);
				chooseWorkspace.writePersistedData();
				
				IWorkbenchAction action = IDEActionFactory.OPEN_WORKSPACE.create(window);
				action.run();
			}
		}
	}
}
