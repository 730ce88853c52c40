/*
 * Runs once the workbench has started. It launches the Rhapsody discovery loop thread, then passes
 * the component sync model from the file system plugin to FileStatusHandler.init, and finally
 * schedules a ListenToLoginsJob.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.FileStatusHandler;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.ListenToLoginsJob;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;

import org.eclipse.ui.IStartup;

public class Startup implements IStartup {

	public void earlyStartup() {
		RhpCMListener.launchMainDiscoveryLoopThread();
		
		
		IComponentSyncModel componentSyncModel = FileSystemResourcesPlugin.getComponentSyncModel();
		FileStatusHandler.init(componentSyncModel);
		
		ListenToLoginsJob listenToLoginsJob = new ListenToLoginsJob();
		listenToLoginsJob.schedule();
	}

}
