package com.torlavex.rhapsody.wfi.utils;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the utilities bundle; its log also takes the files management entries.
 */
public class UtilsPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.torlavex.rhapsody.wfi.utils";

	private static UtilsPlugin plugin;

	public UtilsPlugin() {
		super();
		// getDefault answers null before construction and after stop.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static UtilsPlugin getDefault() {
		return plugin;
	}
}
