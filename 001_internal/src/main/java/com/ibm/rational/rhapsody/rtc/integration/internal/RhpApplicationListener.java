/*
 * Listens to one Rhapsody application for a connection. Every callback except the
 * application-close notice returns false and does nothing. beforeApplicationClosed detaches the
 * connection, logs a message and disconnects the listener. Each instance gets an identifier built
 * from the application's connection string and a counter shared by all instances.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RPApplicationListener;

import org.eclipse.osgi.util.NLS;

public class RhpApplicationListener extends RPApplicationListener 
{

	private IRhapsodyConnection m_rhpConnection = null;
	private IRPApplication m_rhpApp = null;
	private String m_connString;
	private String m_id;
	
	/**
	 * Shared by all instances and increased once per construction, so two listeners on the same
	 * connection string still get different ids.
	 */
	private static int m_idCounter = 1; // this is used in order to define the listener

	RhpApplicationListener(IRhapsodyConnection rhpConnection, IRPApplication rhpApp)
	{		
		m_rhpConnection = rhpConnection;
		m_rhpApp = rhpApp;
		
		m_connString = m_rhpApp.getApplicationConnectionString();
		// Example: connection string conn gives conn_1 for the first listener and conn_2 for the
		// next; String.valueOf turns a null connection string into the text null.
		m_id = new StringBuilder(String.valueOf(m_connString)).append("_").append(m_idCounter++).toString();
	}

	public boolean afterAddElement(IRPModelElement pModelElement) {
		return false;
	}

	public boolean afterProjectClose(String bstrProjectName) {
		return false;
	}
	
	public boolean beforeProjectClose(IRPProject pProject) {
		return false;
	}
	
	public boolean beforeApplicationClosed() {
		m_rhpConnection.detachRhapsody();
		// The connection string logged is the one captured at construction, not one re-read from
		// the closing application.
		Utils.logInfo(NLS.bind(Messages.RhpCMListener_DisconnectingRhapsody, m_connString));
		disconnect();
		return false;
	}

	public String getId() {
		return m_id;
	}	
	
	public boolean onDiagramOpen(IRPDiagram pDiagram) {
		return false;
	}

	public boolean onDoubleClick(IRPModelElement pModelElement) {
		return false;
	} 

	public boolean onFeaturesOpen(IRPModelElement pModelElement) {
		return false;
	}
}
