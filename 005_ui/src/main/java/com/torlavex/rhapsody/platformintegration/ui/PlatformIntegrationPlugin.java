/*
 * Bundle activator for the UI plug-in. On start it marks the WFI layer as running inside the
 * platform, creates the IDE manager and application listener held in public static fields, and
 * passes the Rhapsody application to the listener. It then adds the workspace listeners and
 * restores the workspace. The constructor stores the single instance, stop clears it, and the
 * image helpers use it to find files in this bundle. The string constants are IDs for views,
 * editors, perspectives, the search page and help contexts, all looked up elsewhere by these exact
 * strings.
 */
package com.torlavex.rhapsody.platformintegration.ui;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.core.RPEclipseIDEManager;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpApplicationListener;
import com.torlavex.rhapsody.platformintegration.ui.outputWindows.OWPaneMgr;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class PlatformIntegrationPlugin extends AbstractUIPlugin
{
    /**
     * Bundle ID of this plug-in. HELP_KEY below is built from it, which gives
     * com.torlavex.rhapsody.platformintegration.ui.HELP.
     */
    public static final String PLUGIN_ID					= "com.torlavex.rhapsody.platformintegration.ui"; //$NON-NLS-1$
    
    /**
     * The workbench finds views, the graphic editor, perspectives and the search page by string,
     * so each value must match the ID the part is declared with.
     */
    public static final String PROJECT_BROWSER_VIEW_ID		= "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser"; //$NON-NLS-1$
    public static final String FEATURES_VIEW_ID				= "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures"; //$NON-NLS-1$
    public static final String SEARCH_RESULTS_VIEW_ID		= "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXSearchResults"; //$NON-NLS-1$
    public static final String ANIMATIONMANAGER_VIEW_ID		= "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXAnimationManager"; //$NON-NLS-1$
    public static final String DEBUG_PROJECT_BROWSER_VIEW_ID= "com.torlavex.rhapsody.platformintegration.ui.views.ProjectBrowser"; //$NON-NLS-1$
    public static final String GRAPHIC_EDITOR_ID			= "com.torlavex.rhapsody.platformintegration.ui.editors.RhpGraphicEditor"; //$NON-NLS-1$
    public static final String DIAGRAM_NAVIGATOR_VIEW_ID	= "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXDiagramNavigator"; //$NON-NLS-1$
    public static final String UNIT_VIEW_ID					= "com.torlavex.rhapsody.platformintegration.ui.views.NavigatorView"; //$NON-NLS-1$
    public static final String CHECKMODEL_VIEW_ID           = "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXCheckModel"; //$NON-NLS-1$   
    public static final String RHAPSODY_PERSPECTIVE_ID		= "com.torlavex.rhapsody.platformIntegration.ui.perspectives.RhapsodyPerspective"; //$NON-NLS-1$
    public static final String DEBUG_PERSPECTIVE_ID			= "com.torlavex.rhapsody.platformIntegration.ui.perspectives.DebugPerspective"; //$NON-NLS-1$
	
    public static final String RHAPSODY_SEARCHPAGE_ID		= "com.torlavex.rhapsody.platformIntegration.ui.RhpSearchPage"; //$NON-NLS-1$

    // help context IDs
    public static final String HELP_KEY = PLUGIN_ID+".HELP"; //$NON-NLS-1$
    
    /**
     * Help context names without any prefix; each is the plain name of the part it belongs to.
     */
    public static final String HELP_ID_RhapsodyNavigator = "RhapsodyNavigator"; //$NON-NLS-1$
    public static final String HELP_ID_RhpGraphicEditor = "RhpGraphicEditor"; //$NON-NLS-1$
    public static final String HELP_ID_RhpAnimationTextView = "RhpAnimationTextView"; //$NON-NLS-1$
    public static final String HELP_ID_RhpBuildTextView = "RhpBuildTextView"; //$NON-NLS-1$
    public static final String HELP_ID_RhpListView = "RhpListView"; //$NON-NLS-1$
    public static final String HELP_ID_RhpTextView = "RhpTextView"; //$NON-NLS-1$
    public static final String HELP_ID_RhpSearchResultPage = "RhpSearchResultPage"; //$NON-NLS-1$
    
    public static final String HELP_ID_ActiveXAnimationManager = "ActiveXAnimationManager"; //$NON-NLS-1$
    public static final String HELP_ID_ActiveXDiagramNavigator = "ActiveXDiagramNavigator"; //$NON-NLS-1$
    public static final String HELP_ID_ActiveXFeatures = "ActiveXFeatures"; //$NON-NLS-1$
    public static final String HELP_ID_ActiveXProjectBrowser = "ActiveXProjectBrowser"; //$NON-NLS-1$
    public static final String HELP_ID_ActiveXCheckModel = "ActiveXCheckModel"; //$NON-NLS-1$
    public static final String HELP_ID_ActiveXSearchResults = "ActiveXSearchResults"; //$NON-NLS-1$
    
    
    public static final String HELP_ID_NewDiagramWizardPage = "NewDiagramWizardPage"; //$NON-NLS-1$
    public static final String HELP_ID_NewProjectWizardPage = "NewProjectWizardPage"; //$NON-NLS-1$
    public static final String HELP_ID_ImportProjectWizardPage = "ImportProjectWizardPage"; //$NON-NLS-1$
    public static final String HELP_ID_ImportSourceCodeWizardPage = "ImportSourceCodeWizardPage"; //$NON-NLS-1$
    public static final String HELP_ID_ImportUnitWizardPage = "ImportUnitWizardPage"; //$NON-NLS-1$
    

    /**
     * Other classes reach these through static access. They stay null until start assigns them,
     * and stop does not clear them.
     */
    public static RPEclipseIDEManager	ideManager	= null;
    public static OWPaneMgr				owPaneMgr	= null;  
    public static RhpApplicationListener appListener = null;
    
    // The shared instance.
    private static PlatformIntegrationPlugin plugin;
    
    /**
     * The constructor.
     */
    public PlatformIntegrationPlugin()
    {
        // Publishes this instance for getDefault until stop sets it back to null.
        plugin = this;
    }
    
    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception
    {
        // The superclass start runs first, so the plug-in infrastructure is ready before any
        // Rhapsody setup.
        super.start(context);
        
        // signal WFI this is used from plug-in
        WFIUtils.setPlatfromIntegration(true);
        
        // init IDE manager settings
        ideManager = new RPEclipseIDEManager();
        
        // Created before the application is fetched, so appListener is already set when the
        // creation notice below goes out.
        appListener = new RhpApplicationListener();
        
        // get the rhapsody application instance and notify the listener
        IRPApplication r = RhapsodyAppManager.getRhapsodyApplication();
        // This is a static call with the application just fetched, so it does not go through the
        // appListener instance.
        RhpApplicationListener.onRhapsodyCreation(r);
        
        // register workspace listeners and restore the workspace
        WorkspaceManager wm = WorkspaceManager.getInstance();
        // Listeners are added before the restore call, and the restore runs last, after the IDE
        // manager and listener exist.
        wm.AddListeners();
        wm.RestoreWorkspace();
    }


    /**
     * This method is called when the plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception
    {
        // Cleared before super.stop. From here on getDefault returns null, and getImageDescriptor
        // and getImage need a started plug-in because they dereference it.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     */
    public static PlatformIntegrationPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Creates an image descriptor for the given icon file in the given plugin descriptor
     */
    public static ImageDescriptor createImageDescriptor(Bundle pluginDescriptor, IPath iconFilePath, boolean useMissingImageIfCreationFails)
    {
        // FileLocator.find returns null when the path is not in the bundle. The flag then picks
        // between the missing-image placeholder and null.
        URL iconURL = FileLocator.find(pluginDescriptor, iconFilePath, null);
        if (iconURL != null)
        {
            return ImageDescriptor.createFromURL(iconURL);
        }
        if (useMissingImageIfCreationFails)
        {
            return ImageDescriptor.getMissingImageDescriptor();
        }
        return null;
    }
    
    public static ImageDescriptor getImageDescriptor(String imageFilePath)
    {
        // The base is the bundle root entry, and the path is resolved against it by URL rules. For
        // example, icons/a.gif becomes the root URL followed by icons/a.gif.
        URL base = getDefault().getBundle().getEntry("/");
        URL url = null;
        try
        {
            url = new URL(base, imageFilePath);
        }
        catch (MalformedURLException e)
        {
            // A malformed path is only printed. url stays null, so the method returns null instead
            // of throwing.
            e.printStackTrace();
        }
        return (url == null ? null : ImageDescriptor.createFromURL(url));
    }
    
    public static Image getImage(String imageFilePath)
    {
        // Each call makes a new SWT Image from the descriptor, which the caller owns and must
        // dispose. A null descriptor gives null.
        ImageDescriptor imgDefc = getImageDescriptor(imageFilePath);
        if(imgDefc != null)
            return imgDefc.createImage();
        return null;
		
    }
}
