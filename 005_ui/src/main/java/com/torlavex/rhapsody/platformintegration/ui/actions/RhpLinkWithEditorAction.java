/*
 * Toolbar toggle for the link-with-editor feature. It shows its checked state from
 * RhpLinkWithEditorManager, loads its icon from the plugin bundle, and flips the manager's enabled
 * flag on each run.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpLinkWithEditorManager;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class RhpLinkWithEditorAction extends Action {

    public RhpLinkWithEditorAction() {
        this.setToolTipText("Link with Editor"); //$NON-NLS-1$
        // The initial checked state mirrors the manager, so a newly created action matches the
        // current setting.
        setChecked(com.torlavex.rhapsody.platformintegration.ui.core.RhpLinkWithEditorManager.getInstance().isEnabled());
    }
    
    /**
     * The icon path is resolved against the bundle's root entry. If the URL is malformed, the
     * stack trace is printed and null is returned, so the action has no image.
     */
    public ImageDescriptor getImageDescriptor() {
        // Create the URL for the image
        URL fullPathString = null;
        URL pluginURL = PlatformIntegrationPlugin.getDefault().getBundle().getEntry("/");
        try {
            fullPathString = new URL(pluginURL, "icons/icon_link_with_editor.ico");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }            
        if (fullPathString == null)
        {
            return null;
        }
        // The description will take care of the creation and caching of the image for us.
        return ImageDescriptor.createFromURL(fullPathString);            
    } 

    /**
     * The manager's flag is toggled by reading its own current value, not this action's checked
     * state.
     */
    public void run() {
        super.run();

        RhpLinkWithEditorManager.getInstance().Enable(!RhpLinkWithEditorManager
                .getInstance().isEnabled());
    }

}
