package com.torlavex.rhapsody.wfi.messaging;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class MessagingPlugin extends Plugin {
	
	
	private static MessagingPlugin plugin;
	private ResourceBundle resourceBundle;
	/**
	 * The constructor.
	 */
	public MessagingPlugin() {
		super();
		// The static instance is set as soon as the platform constructs the plugin, so getDefault
		// returns null only before construction.
		plugin = this;
		try {
			resourceBundle = ResourceBundle.getBundle("com.torlavex.rhapsody.wfi.messaging.MessagingPluginResources");
		} catch (MissingResourceException x) {
			// A null bundle is allowed; getResourceString then returns the key itself.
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
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static MessagingPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		// Throws NullPointerException if called before the plugin is constructed, because
		// getDefault would return null.
		ResourceBundle bundle = MessagingPlugin.getDefault().getResourceBundle();
		try {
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

	
}
