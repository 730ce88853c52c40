/*
 * Sends the Selectall command to the ActiveX view of the active graphic editor, and does nothing
 * when no such view can be obtained.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;

public class RhpDiagramSelectallAction extends RhpDiagramAction {
    
    
    
    public void run() {
        
        IRPAXViewCtrl activeXViewCtrl = getAXViewCtrlActiveGraphicEditor();
        if(activeXViewCtrl == null)
            return;
        
        activeXViewCtrl.executeCommand("Selectall",null,null);
    }
    
    
}
