/*
 * Runs at workbench startup to apply the stored ports, attach listeners contributed through an
 * extension point, and start the Rhapsody server. Ports are set before start so the socket binds
 * to the configured port, and listeners are added before start so they receive the ready
 * notification the receive thread sends before its first receive.
 */
package com.torlavex.rhapsody.wfi.communications.internal;

import com.torlavex.rhapsody.wfi.communications.CommunicationsPlugin;
import com.torlavex.rhapsody.wfi.communications.IRhapsodyServerListener;
import com.torlavex.rhapsody.wfi.communications.RhapsodyClient;
import com.torlavex.rhapsody.wfi.communications.RhapsodyServer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.ui.IStartup;

/**
 * Early startup hook that configures the ports, registers the contributed
 * listeners and starts the Rhapsody server.
 *
 */
public class Startup implements IStartup {

	private static final String LISTENERS_ID = "com.torlavex.rhapsody.wfi.communications.listeners";
	
	private List<IRhapsodyServerListener> serverListeners = null;
	

	public void earlyStartup() {
		RhapsodyServer server = RhapsodyServer.instance();

		Preferences pref = CommunicationsPlugin.getDefault().getPluginPreferences();
		if (pref != null) {
			int port = pref.getInt(RhapsodyPreferences.SERVER_PORT_PREFERENCE_NAME);
			// A zero or negative value leaves the server on DEFAULT_PORT.
			if (port > 0)
				server.setPort(port);

			int port2 = pref.getInt(RhapsodyPreferences.CLIENT_PORT_PREFERENCE_NAME);
			// When no positive client port is stored, the client is not created here but on its
			// first instance call.
			if (port2 > 0)
				RhapsodyClient.instance().setServerPort(port2);
		}

		for (Object listener : getServerListeners()) {
			if (listener instanceof IRhapsodyServerListener) {
				server.addListener((IRhapsodyServerListener) listener);
			}
		}
		server.start();
	}

	private List<IRhapsodyServerListener> getServerListeners() {
		// Computed at most once per Startup object and then reused.
		if (serverListeners == null) {
			serverListeners = computeServerListeners();
		}
		return serverListeners;
	}

	private List<IRhapsodyServerListener> computeServerListeners() {
		List<IRhapsodyServerListener> listeners = new ArrayList<IRhapsodyServerListener>();
		
		IExtension[] extensions = Platform.getExtensionRegistry().getExtensionPoint(LISTENERS_ID).getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] configurationElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurationElements.length; j++) {
				try {
					// Each contribution's class attribute is instantiated; one that fails is
					// printed and skipped, and one that does not implement the listener interface
					// is dropped.
					Object exec = 
						configurationElements[j].createExecutableExtension("class");
					if (exec instanceof IRhapsodyServerListener) {
						listeners.add((IRhapsodyServerListener) exec);
					}
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
		return listeners;
	}
}
