/*
 * Preference page with two integer fields for the UDP listen port and the send port, stored in the
 * plugin preference store. On OK it stores the values, applies them to the running RhapsodyServer
 * and RhapsodyClient, and then reports an error on the page if the server socket is not bound.
 */
package com.torlavex.rhapsody.wfi.communications.internal;

import com.torlavex.rhapsody.wfi.communications.CommunicationsPlugin;
import com.torlavex.rhapsody.wfi.communications.RhapsodyClient;
import com.torlavex.rhapsody.wfi.communications.RhapsodyServer;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preference page for the Rhapsody communication ports.
 *
 */
public class RhapsodyPreferences extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public static final String SERVER_PORT_PREFERENCE_NAME = "RHAPSODY_SERVER_PORT";
	public static final String CLIENT_PORT_PREFERENCE_NAME = "RHAPSODY_CLIENT_PORT";
		
	public RhapsodyPreferences() {
		super(GRID);
		setPreferenceStore(CommunicationsPlugin.getDefault().getPreferenceStore());
	    setDescription("Rhapsody Server and Client Communications Settings");
	}

	protected void createFieldEditors() {
		IntegerFieldEditor serverPort = new IntegerFieldEditor(SERVER_PORT_PREFERENCE_NAME, "Wait for Rhapsody messages on UDP port:", getFieldEditorParent());
		addField(serverPort);

		IntegerFieldEditor clientPort = new IntegerFieldEditor(CLIENT_PORT_PREFERENCE_NAME, "Send messages to Rhapsody via UDP port:", getFieldEditorParent());
		addField(clientPort);

	}

	public void init(IWorkbench workbench) {
	}
	
	/**
	 *  After OK is pressed, retrieve preferences and 
	 *  activate reloading of the relevant features of the plugin
	 */	 
	public boolean performOk() {
		boolean doOk = super.performOk();

		RhapsodyServer server = RhapsodyServer.instance();
		Preferences pref = CommunicationsPlugin.getDefault().getPluginPreferences();
		if (pref != null) {
			int listenPort = pref.getInt(SERVER_PORT_PREFERENCE_NAME);
			if (listenPort > 0) {
				// The server restarts only when the port changed; for example, changing 5002 to
				// 6000 stops the loop, rebinds on 6000 and starts a new thread, while an unchanged
				// port leaves it running.
				if (server.getPort() != listenPort) {
					server.stop();
					server.setPort(listenPort);
					server.start();
				}
			}
				

			int serverPort = pref.getInt(CLIENT_PORT_PREFERENCE_NAME);
			if (serverPort > 0 ) {
				// Any positive client port is applied each time, even if unchanged, which builds a
				// new client socket.
				RhapsodyClient.instance().setServerPort(serverPort);
			}			
			checkState();
		}
		return doOk;
	}
	
	protected void checkState() {
		super.checkState();
		// Only checked when the field values are valid; a failed bind, such as a port already in
		// use, leaves isSocketBound false.
		if(isValid()){
			RhapsodyServer server = RhapsodyServer.instance();
			if (!server.isSocketBound()){
				setErrorMessage("Not waiting for messages. Try Changing the UDP port.");
			}
			else{
				setErrorMessage(null);
			}
		}
	}
}
