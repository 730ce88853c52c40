/*
 * Opens the Repository Files view for one component sync context and then reads the view's tree
 * viewer. The job runs it on the display thread with syncExec and afterwards reads getStatus and
 * getViewer. Failures are caught and stored in the status rather than thrown. The viewer stays
 * null unless the whole run succeeds.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.internal.filesystem.ui.views.repositoryfiles.RepositoryFilesView;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class OpenInRepositoryFilesViewRunnable implements Runnable {

	private IComponentSyncContext m_componentSyncContext = null;
	/**
	 * Remains OK unless run catches an exception.
	 */
	private IStatus m_runnableStatus = Status.OK_STATUS;
	private SimpleTreeViewer m_simpleTreeViewer = null;

	public OpenInRepositoryFilesViewRunnable(
			IComponentSyncContext componentSyncContext) {
		m_componentSyncContext = componentSyncContext;
	}

	public IStatus getStatus() {
		return m_runnableStatus;
	}

	public SimpleTreeViewer getViewer() {
		return m_simpleTreeViewer;
	}

	@Override
	public void run() {
		try {
			
			RepositoryFilesView repositoryFilesView 
				=  RepositoryFilesUtils.open(m_componentSyncContext);
			
			// The lines above bring the "Repository Files" view to the front,
			//     but not the main IDE window, so bring that forward as well.
			Utils.bringIDEToFront();
			
			// If open returned null because the context has no view input, this call throws, and
			// the failure becomes an error status.
			m_simpleTreeViewer = RepositoryFilesUtils.getTreeViewer(repositoryFilesView);
			
		} catch (Exception e) {
			// Catches any failure from opening the view or from the reflective field read, keeping
			// the exception as the cause.
			m_runnableStatus = new Status(IStatus.ERROR, "com.ibm.rational.rhapsody.rtc.integration", 
					e.getMessage(), e);
		}
	}

}
