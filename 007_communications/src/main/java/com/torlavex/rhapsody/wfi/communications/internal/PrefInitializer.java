/*
 * Registers the server and client port defaults from the RhapsodyServer and RhapsodyClient
 * constants, then lets the RhpServerPort and RhpClientPort system properties override them.
 */
package com.torlavex.rhapsody.wfi.communications.internal;

import com.torlavex.rhapsody.wfi.communications.CommunicationsPlugin;
import com.torlavex.rhapsody.wfi.communications.RhapsodyClient;
import com.torlavex.rhapsody.wfi.communications.RhapsodyServer;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;

/**
 * Initializes the default values of the plugin preferences.
 *
 */
public class PrefInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		Preferences pref = CommunicationsPlugin.getDefault().getPluginPreferences();
		if (pref != null) {
			pref.setDefault(RhapsodyPreferences.SERVER_PORT_PREFERENCE_NAME, RhapsodyServer.DEFAULT_PORT);
			pref.setDefault(RhapsodyPreferences.CLIENT_PORT_PREFERENCE_NAME, RhapsodyClient.DEFAULT_SERVER_PORT);
			String value = System.getProperty("RhpServerPort");
			// setValue stores the property as the current value rather than a default; for example
			// -DRhpServerPort=6000 makes the server port preference 6000 when Startup reads it.
			if (value != null)
				pref.setValue(RhapsodyPreferences.SERVER_PORT_PREFERENCE_NAME, value);
			String value2 = System.getProperty("RhpClientPort");
			if (value2 != null)
				pref.setValue(RhapsodyPreferences.CLIENT_PORT_PREFERENCE_NAME, value2);
		}
	}
}
