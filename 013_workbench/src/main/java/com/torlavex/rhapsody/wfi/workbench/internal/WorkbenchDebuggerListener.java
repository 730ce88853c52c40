/*
 * Listens to debug events. When a debug target is created for a launch whose first download image
 * lives in a project with a Rhapsody nature, it sends a launch notification naming the target
 * server and the Rhapsody configuration ID. Create builds the single instance and registers it
 * with the debug plugin, and Dispose unregisters that same instance, so Create must come first.
 * The downloads attribute yields the project and its configuration GUID, and the target-connection
 * attribute yields the server's full name.
 */
package com.torlavex.rhapsody.wfi.workbench.internal;

import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.messaging.messages.TargetDebugLaunchNotification;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;
import com.windriver.ide.target.TargetPlugin;

import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IDebugTarget;

public class WorkbenchDebuggerListener implements IDebugEventSetListener {
	
	/**
	 * Holds the registered listener that Dispose passes to removeDebugEventListener; each Create
	 * call replaces it.
	 */
	private static WorkbenchDebuggerListener instance = null;
	
	private WorkbenchDebuggerListener(){
		
	}
	
	public static void Create(){
		instance = new WorkbenchDebuggerListener();
		DebugPlugin.getDefault().addDebugEventListener(instance);
	}
	
	public static void Dispose(){
		DebugPlugin.getDefault().removeDebugEventListener(instance);
	}
	
	private void notifyRhapsodyAboutLaunch(ILaunchConfiguration config, String rhpConfigGUID){
		String targetServerName = "";
		
		// On a CoreException the name comes back as an empty string, and the notification is still
		// sent with it.
		targetServerName = getTargetConnectionName(config);
		
		TargetDebugLaunchNotification msg = new TargetDebugLaunchNotification();
		try{
			// Each field name must exist in the message; an unknown one throws
			// InvalidFieldNameException, which is logged, and the message is not sent.
			msg.setFieldValue("targetServer", targetServerName);
			msg.setFieldValue("rhpConfigurationID", rhpConfigGUID);
			MessageDispatcher.instance().sendMessage(msg);
		}catch (InvalidFieldNameException e) {
			WorkbenchLog.logException(e);
		}
	}
	
	private String getTargetConnectionName(ILaunchConfiguration config){
		String targetServerName = "";
		try {
			// The attribute holds an encoded connection string, which the target service decodes
			// into an object whose full name is used.
			String targetConnection = (String)config.getAttributes().get("com.windriver.ide.launch.targetConnection");			
			targetServerName = TargetPlugin.getTargetService().decodeTargetConnection(targetConnection).getFullName();			
		}catch (CoreException e) {
			WorkbenchLog.logException(e);
		}
		
		return (targetServerName);
	}
		
	public void handleDebugEvents(DebugEvent[] events) {
		for (int i = 0; i < events.length; i++) {
			handleDebugEvent(events[i]);
		}
	}

	private String getDownloadImageFullName(ILaunchConfiguration config){
		String fullName = null;
		
		if(config != null){
			String download = null;
			List temp = null;
		
			try {
				// temp is null here, so a missing attribute leaves download null and the method
				// returns null. Only the first download entry is used.
				temp = config.getAttribute("com.windriver.ide.launch.downloads", temp);
				if(temp != null){
					download = (String)temp.get(0);
				}
			}catch (CoreException e) {
				WorkbenchLog.logException("Failed to get attribute for download image", e);
			}
			
			if(download != null){
				// The entry is split on ';', and the third token is kept only when there are at
				// least four tokens. For example, "a;b;/Proj/dir/img.out;d" gives
				// "/Proj/dir/img.out", while "a;b;c" gives null.
				StringTokenizer st = new StringTokenizer(download, ";");
				if(st.countTokens() > 3){
					for(int i = 0; i < 3; i++){
						fullName = st.nextToken();
					}
				}
			}
		}
		return (fullName);
	}
	
	private String getRhapsodyConfiguration(ILaunchConfiguration config){
		String rhpConfigGUID = null;
		
		if(config != null){
			String fullName = getDownloadImageFullName(config);
			
			if(fullName != null){
				// The first segment of the workspace path is the project name, for example "Proj"
				// from "/Proj/dir/img.out".
				String projectName = new Path(fullName).segment(0);
				RhapsodyNature rn = WFIUtils.getRhapsodyNature(ResourcesPlugin.getWorkspace().getRoot().getProject(projectName));
				// When no nature is returned the GUID stays null, and handleDebugEvent sends
				// nothing.
				if(rn != null){
					rhpConfigGUID = rn.getRhpConfigGUID();
				}
			}
		}		
		return (rhpConfigGUID);
	}
	
	/**
	 * Notifies Rhapsody when a debug target of a launch belonging to a Rhapsody project is created.
	 * @param event
	 */
	private void handleDebugEvent(DebugEvent event) {

		if(event == null) return;
			
		// Only CREATE events whose source is a debug target are considered; every other event kind
		// is ignored.
		if (event.getKind() == DebugEvent.CREATE) {
			Object o = event.getSource();
			// check that object is the type we expect
			if (o instanceof IDebugTarget) {
				IDebugTarget target = (IDebugTarget) o;
				ILaunch launch = target.getLaunch();
				if (launch != null) {
					ILaunchConfiguration config = launch.getLaunchConfiguration();
					String rhpConfigGUID = getRhapsodyConfiguration(config);
					if(rhpConfigGUID != null){
						notifyRhapsodyAboutLaunch(config, rhpConfigGUID);
					}
				}
			}
		}
	}
}
