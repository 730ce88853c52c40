package com.torlavex.rhapsody.wfi.core;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class; its preferences keep the "ActiveProject" of the last session.
 */
public class Activator extends Plugin {

	/**
	 * The field is set in start and is null once the plug-in is stopped.
	 */
	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Preferences are saved before the plug-in is cleared and stopped, so the next session
		// finds the ActiveProject.
		savePluginPreferences();
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
}
