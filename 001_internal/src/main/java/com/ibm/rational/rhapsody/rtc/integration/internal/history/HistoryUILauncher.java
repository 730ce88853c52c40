/*
 * Runnable that builds a HistoryViewManager in the context of the active workbench part, for the
 * given path, file name and Rhapsody connection string, and starts its jobs.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.history;

import com.ibm.team.repository.rcp.ui.utils.UIContext;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class HistoryUILauncher implements Runnable {

	private String m_path;
	private String m_fileName;
	private String m_rhapsodyConnectionString;

	public HistoryUILauncher(String path, String fileName, String rhapsodyConnectionString) {
		m_path = path;
		m_fileName = fileName;
		m_rhapsodyConnectionString = rhapsodyConnectionString;
	}
	@Override
	public void run() {

		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// getActiveWorkbenchWindow returns null when there is no active window, for example when
		// called off the display thread; in that case nothing happens.
		if(window != null) {

			IWorkbenchPage page = window.getActivePage();
			IWorkbenchPart part = page.getActivePart();
			// With no active part there is no context to build, so the history request is dropped
			// silently.
			if (part != null) {
				UIContext uiContext = UIContext.createPartContext(part);
				HistoryViewManager historyViewManager = new HistoryViewManager(uiContext, m_path, m_fileName,
						m_rhapsodyConnectionString);

				historyViewManager.executeJobs();
			}
		}
	}

}
