/*
 * Plug-in activator that keeps a static reference to its running instance and, while started, owns
 * one FilesManagementObserver attached to the workbench. start creates the observer after the
 * superclass start. stop clears the static instance before disposing the observer, so getDefault
 * returns null once the bundle has stopped. The static helpers expose the plug-in id and load
 * image descriptors from this bundle by path.
 */
package com.torlavex.rhapsody.wfi.filesManagement;

import com.torlavex.rhapsody.wfi.filesManagement.internal.FilesManagementObserver;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class FilesManagementPlugin extends AbstractUIPlugin {
	private static FilesManagementPlugin plugin;
    private FilesManagementObserver m_observer;
    
    // The plug-in ID
    private static final String FILES_MANAGEMENT_UI = "com.torlavex.rhapsody.wfi.filesManagement";
    
    public static String getUniqueIdentifier() {
        return FILES_MANAGEMENT_UI;
    }
    
    public FilesManagementPlugin() {
		super();
		// Set here so that getDefault returns this instance even before start has run.
		plugin = this;
	}
    
    @Override
    public void start(BundleContext context) throws Exception {
    	super.start(context);
		// PlatformUI.getWorkbench throws IllegalStateException when no workbench is running; start
		// then fails with no observer, which stop's null check tolerates.
		IWorkbench workbench = PlatformUI.getWorkbench();
		m_observer = new FilesManagementObserver(workbench);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    	super.stop(context);
    	plugin = null;
    	if (m_observer != null) {
			m_observer.dispose();
		}
    }

	public static FilesManagementPlugin getDefault() {
		return plugin;
	}

	public static ImageDescriptor getImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(FILES_MANAGEMENT_UI, path);
	}

}
