/*
 * Disconnects a project named in a RemoveProject message by removing its RhapsodyNature. The
 * listeners manager is asked first and can veto the removal. The disconnect event is fired in
 * every case, even with a null project when the GUID is missing or cannot be resolved.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.messages.RemoveProject;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.RhapsodyListenersManager;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

class RemoveProjectExecutor implements Runnable {

    RemoveProject m_message = null;
    
    RemoveProjectExecutor(RemoveProject msg) {
        m_message = msg;
    }
    
    public void run() {
        removeProjectNature(m_message);
    }
    
    private void removeProjectNature(RemoveProject msg) {
        if( msg != null ) {
            IProject project = null;
            String rpGuid = null;
            try {
                rpGuid = msg.getFieldValue("rhpConfigGUID");
                // A failed field read skips this lookup and leaves the project null.
                project = WFIUtils.getProjectByRhpId(rpGuid);
            }
            catch(InvalidFieldNameException ifne) {
                ProjectManagementLog.logException("Invalid remove project message.", ifne);
            }
            
	        RhapsodyListenersManager manager = 
	            ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
	        // May be fired with a null project; a true result keeps the nature in place.
	        boolean stop = manager.fireAboutToDisconnectProject(project);
            
            if( project != null && !stop ) {
                try {
                    // The check skips projects without the nature; a closed project makes it
                    // throw, and that is logged.
                    if( project.hasNature(RhapsodyNature.RHAPSODY_NATURE_ID) ) {
                        RhapsodyNature.removeRhapsodyNature(project, null);
                    }
                }
                catch(CoreException ce) {
                    ProjectManagementLog.logException(ce);
                }
            }
            
            manager.fireProjectDisconnect(project);
        }
    }

}
