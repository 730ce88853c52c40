package com.torlavex.rhapsody.wfi.workbench;

import com.torlavex.rhapsody.wfi.workbench.internal.WorkbenchDebuggerListener;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class.
 */
public class WorkbenchPlugin extends AbstractUIPlugin {
	
	// The shared instance.
    private static WorkbenchPlugin   plugin;
	
    public WorkbenchPlugin() {
        super();
        // The constructor publishes the instance so getDefault works as soon as the framework
        // creates the plugin, before start runs.
        plugin = this;
    }

    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception {
    	super.start(context);
    	
    	// Registers the debug event listener only after the superclass start has completed.
    	WorkbenchDebuggerListener.Create();
    }
    
	/**
	 * This method is called when the plug-in is stopped
	 */
    public void stop(BundleContext context) throws Exception {
        super.stop(context);

        // After stop, getDefault returns null, so WorkbenchLog calls made from here on would throw
        // NullPointerException.
        plugin = null;
        
		WorkbenchDebuggerListener.Dispose();
    }

    /**
     * Returns the shared instance.
     */
    public static WorkbenchPlugin getDefault() {
        return plugin;
    }
    
    /**
     * Returns an image descriptor for the image file at the given
     * plug-in relative path.
     *
     * @param path the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        // The path is resolved against this bundle's symbolic name, so the string must match the
        // bundle ID.
        return AbstractUIPlugin.imageDescriptorFromPlugin("com.torlavex.rhapsody.wfi.workbench", path); //$NON-NLS-1$
    }	 
 
}
