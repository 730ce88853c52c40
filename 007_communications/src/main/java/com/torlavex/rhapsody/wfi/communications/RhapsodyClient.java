/*
 * Sends UDP datagrams to a local Rhapsody port from a lazily created single instance. The
 * constructor and setServerPort both build an unbound socket and a target address, and send uses
 * them; all three do nothing while workflow integration is off. When the instance is first made
 * with integration on, it registers itself with IDEMessangersManager so that code iterating the
 * messengers reaches it.
 */
package com.torlavex.rhapsody.wfi.communications;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RhapsodyClient implements IIDEMessanger {
	
	public final static int DEFAULT_SERVER_PORT = 5001 ;
	public static RhapsodyClient instance()
	{
		if (m_instance == null)
		{
			m_instance = new RhapsodyClient(); 
			if (CommunicationsPlugin.getDefault().isWorkflowIntegration()) {
				IDEMessangersManager.addListener(m_instance);
			}
		}
		
		return m_instance;
	}
	
	public void send(final String str) throws IOException {
		// Encodes with the platform default charset.
		send(str.getBytes()) ;
	}
	
	public void send(final byte[] buf) throws IOException {
		if (CommunicationsPlugin.getDefault().isWorkflowIntegration()) {
			// Both fields stay null if integration was off at construction or building them
			// failed, so the send is reported on stderr instead.
			if( m_socket != null && m_socketAddress != null )
			{
				DatagramPacket packet = new DatagramPacket(buf, buf.length, m_socketAddress ) ;
				m_socket.send(packet);
			}
			else
				System.err.println("Error: attempted to send with non initialized client");
		}
	}

	private void initSocketAndAddress() throws SocketException, UnknownHostException {
		if (CommunicationsPlugin.getDefault().isWorkflowIntegration()) {
			m_socket = new DatagramSocket();
			m_socket.setReuseAddress(true);
			
			InetAddress inetAddress = null;
			String osName = System.getProperties().getProperty("os.name");
			// Only an OS name equal to Linux, ignoring case, takes this branch; other names use
			// the local host address.
			if(osName.compareToIgnoreCase("Linux")==0){
				// on Linux the loopback address is given explicitly as a byte[]
				System.setProperty("java.net.preferIPv4Stack", "true");
				
				byte[] bytes = new byte[4]; // default value is 0
				bytes[0] = (byte)127;
				bytes[3] = (byte)1;	
				// ... therefore bytes[1] = 0; and bytes[2] = 0;

				inetAddress = InetAddress.getByAddress("127.0.0.1", bytes);
			}else{	
				inetAddress = InetAddress.getLocalHost();
			}	
			m_socketAddress = new InetSocketAddress(inetAddress, getServerPort());
		}
	}
	public int getServerPort() {
		return m_serverPort;
	}
	public void setServerPort(int serverPort) {
		this.m_serverPort = serverPort;
		try {
			initSocketAndAddress();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	
	private RhapsodyClient() {
		try {
			initSocketAndAddress();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so the first initSocketAndAddress call
	 * already targets 5001.
	 */
	private int m_serverPort = DEFAULT_SERVER_PORT ;
	private static RhapsodyClient m_instance = null ;
	private DatagramSocket m_socket = null ;
	private InetSocketAddress m_socketAddress = null ;
}
