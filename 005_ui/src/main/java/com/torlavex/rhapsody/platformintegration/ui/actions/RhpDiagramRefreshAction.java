/*
 * Sends the Refresh command to the ActiveX view of the active graphic editor, and does nothing
 * when no such view can be obtained.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;

public class RhpDiagramRefreshAction extends RhpDiagramAction {
    
    
    
    public void run() {
        
        IRPAXViewCtrl activeXViewCtrl = getAXViewCtrlActiveGraphicEditor();
        if(activeXViewCtrl == null)
            return;
        
        activeXViewCtrl.executeCommand("Refresh",null,null);
    }
    
    
}
