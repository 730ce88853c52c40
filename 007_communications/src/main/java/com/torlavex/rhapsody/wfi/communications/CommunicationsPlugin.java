package com.torlavex.rhapsody.wfi.communications;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop. 
 */
public class CommunicationsPlugin extends AbstractUIPlugin {

	//The shared instance.
	private static CommunicationsPlugin plugin;
	
	//Resource bundle.
	private ResourceBundle resourceBundle;
	
	/**
	 * Gates every socket, send and receive in this package; when false the client and server stay
	 * idle.
	 */
	private boolean fWorkflowIntegration = true;

	/**
	 * The constructor.
	 */
	public CommunicationsPlugin() {
		super();
		// The shared instance is set here, so getDefault() returns null until the platform has
		// constructed the plugin.
		plugin = this;
		try {
			resourceBundle = ResourceBundle.getBundle("com.torlavex.rhapsody.wfi.communications.CommunicationsPluginResources");
		} catch (MissingResourceException x) {
			// A null bundle makes getResourceString fall back to returning the key itself.
			resourceBundle = null;
		}
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// Closes the server socket before the plugin stops, which ends the receive loop of the
		// server thread.
		RhapsodyServer.instance().terminate();
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static CommunicationsPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = getDefault().getResourceBundle();
		try {
			// A missing bundle or a missing key both yield the key unchanged.
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setWorkflowIntegration(boolean flag){
		fWorkflowIntegration = flag;
	}
	
	public boolean isWorkflowIntegration(){
		return fWorkflowIntegration;
	}
}
