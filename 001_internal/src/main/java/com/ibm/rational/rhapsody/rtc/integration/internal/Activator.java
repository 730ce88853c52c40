package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.CachePollingRunnable;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.FileStatusHandler;

import java.io.InputStream;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.rational.rhapsody.rtc.integration";

	// The shared instance
	private static Activator plugin;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The shared instance is set before the architecture check, so getDefault() already works
		// while the check logs its results.
		plugin = this;
		
		/*
		 * Check that the bit-ness matches (32 vs 64)
		 */
		InputStream propStream = null;
		try {
			propStream = this.getClass().getResourceAsStream("architecture.properties");
		} catch(Exception e) {
			logCompatibilityCheckFailed("Unable to check plugin compatibility. Failed to get architecture.properties resource");
		}
		// A missing resource, a load failure or a missing key only logs a warning; a real mismatch
		// logs an error. Startup never fails either way.
		if (propStream != null) {
			Properties prop = new Properties();
			try {
				prop.load(propStream);
			} catch(Exception e) {
				logCompatibilityCheckFailed("Unable to check plugin compatibility. Failed to load properties from architecture.properties resource");
			}
			String osArch = System.getProperty("os.arch");
			String archProp = prop.getProperty("architecture");
			if (archProp != null) {
				// Any os.arch containing "64" (for example "amd64") counts as 64 bit; everything
				// else counts as 32 bit.
				if (osArch.contains("64")) {
					if (!archProp.contains("64")) {
						logCompatibilityCheckIncompatible("Cannot run 32 bit plugin in a 64 bit environment (os.arch=" + osArch + ", plugin architecture=" + archProp + ")");
					}
				} else {
					if (archProp.contains("64")) {
						logCompatibilityCheckIncompatible("Cannot run 64 bit plugin in a 32 bit environment (os.arch=" + osArch + ", plugin architecture=" + archProp + ")");
					}
				}
			} else {
				logCompatibilityCheckFailed("Unable to check plugin compatibility. Architecture property not found in architecture.properties resource");
			}
		} else {
			logCompatibilityCheckFailed("Unable to check plugin compatibility. Failed architecture.properties resource not loaded");
		}
	}

	private void logCompatibilityCheckFailed(String message) {
		getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, message));		
	}

	private void logCompatibilityCheckIncompatible(String message) {
		getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message));
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Mark that the plugin is in disconnect stage 
		RhpCMListener.stopMainDiscoveryLoopThread();
		// Inform all that Eclipse is shutting down
		int delay = RhpCMListener.informAllShuttingDown();
		// Shutdown the thread for checking for FileStatuses.
		CachePollingRunnable.instance().shutdown();
		long sleepStartedAt = System.currentTimeMillis();
		// With a delay of 5 the wait ends 1000 ms after it starts, checked every 500 ms. A delay
		// of 0 or less skips the wait entirely.
		long sleepShouldEndAt = sleepStartedAt + (delay * 200);
		// Give the connected Rhapsody instances time to handle the shutdown notification
		while(System.currentTimeMillis() < sleepShouldEndAt) {
			try {
				// An interrupt does not end the wait early; the loop sleeps again until the
				// deadline passes.
				Thread.sleep(delay * 100);
			} catch (InterruptedException e) {
			}
		}
		// The connected Rhapsody instances are detached only after they have had time to handle
		// the shutdown notice.
		RhpCMListener.detachAllConnectedRhapsody();
		// Dispose of eclipse elements
		FileStatusHandler.instance().dispose();
		// The shared instance is cleared before super.stop, so getDefault() returns null during
		// and after shutdown.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
