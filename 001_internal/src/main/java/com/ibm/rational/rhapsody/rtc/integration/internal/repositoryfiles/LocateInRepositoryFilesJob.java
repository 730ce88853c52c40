package com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles;

import com.ibm.rational.rhapsody.rtc.integration.internal.jobs.AbsRhpUnitHandlerJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Constants;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncModel;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

/**
 * Opens the Repository Files view for the file's component, then walks the tree step by step until
 * the file is selected or a level has no match.
 */
public class LocateInRepositoryFilesJob extends AbsRhpUnitHandlerJob {
	private static final String JOB_NAME = "Locate in repository files job";

	public LocateInRepositoryFilesJob(String path, String fileName) {
		super(JOB_NAME,path,fileName);
	}

	@Override
	protected IStatus handle(RTCFileData rtcFileData)
			throws TeamRepositoryException {
		IStatus retval = Status.OK_STATUS;
		
		IWorkspaceHandle workspace = rtcFileData.getWorkspace();
		IComponent component = rtcFileData.getComponent();
		IVersionableHandle versionableHandle = rtcFileData.getVersionableHandle();
		
		// Get the model hierarchy to trace
		IVersionable[] modelHierarchy = Utils.getModelHierarchy(workspace, component, versionableHandle);
		
		// Based on the workspace, get a component sync context so we can open the repository files view
		IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager((ITeamRepository) workspace.getOrigin());
		IWorkspaceConnection wsc = wsmgr.getWorkspaceConnection(workspace, null);
		IComponentSyncModel componentSyncModel = ComponentSyncModel.getInstance();
		// Only the first sync context is used. With none, the job returns OK without opening
		// anything.
		IComponentSyncContext[] componentSyncContexts = componentSyncModel.getComponentSyncContexts(wsc, component);
		
		if (componentSyncContexts.length > 0) {
			
			// Open the repository files view
			OpenInRepositoryFilesViewRunnable openInRepositoryFilesViewRunnable 
				= new OpenInRepositoryFilesViewRunnable(componentSyncContexts[0]);
			// Opening the view touches SWT widgets, so it has to run on the UI thread. syncExec
			// blocks until the view and its viewer have been set.
			Display.getDefault().syncExec(openInRepositoryFilesViewRunnable);
			
			retval = openInRepositoryFilesViewRunnable.getStatus();
			
			// If ok, we can try to expand the repository files view
			//		based on the trace
			if (retval.isOK()) {
				
				// It takes some time after a view is open for it to get
				//    initialized, so we wait a fixed period.
				try {
					Thread.sleep(Constants.REPOSITORY_FILES_SLEEP_BETWEEN_OPEN_AND_SELECT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// As above, it takes some time for the repository files view
				//    to get loaded with the items so we wait...
				
				// Find the correct item in the tree & select
				SimpleTreeViewer simpleTreeViewer = openInRepositoryFilesViewRunnable.getViewer();
				
				RepositoryFilesViewSelectorRunnable selector = new RepositoryFilesViewSelectorRunnable(simpleTreeViewer,modelHierarchy);
				// Each pass looks at one tree level on the UI thread. The loop ends when the file
				// is found or a level is loaded but has no match. There is no overall timeout, so
				// a tree that stays "Pending..." keeps this loop running.
				while(selector.shouldKeepLooking() && !selector.fileLocated()){
					Display.getDefault().syncExec(selector);
					if(selector.shouldKeepLooking() && !selector.fileLocated()){
						// need to avoid hogging the CPU
						try {
							// The sleep happens off the UI thread between passes, so the tree can
							// load in the meantime.
							Thread.sleep(Constants.REPOSITORY_FILES_SLEEP_LENGTH);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					
				}
				
				// need to let the user know if the file was "not found"
				if(!selector.fileLocated()){
					// A search that stopped without selecting the file is reported as an error,
					// not OK.
					retval = new Status(IStatus.ERROR, "com.ibm.rational.rhapsody.rtc.integration", "File was not located", null);
				}
			} 
		}
		
		return retval;
	}
}
