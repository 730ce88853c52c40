/*
 * Listens for UDP datagrams on a configurable port in a background thread and hands their contents
 * to registered listeners. start binds the socket and launches run, which announces readiness
 * once, then loops receiving packets, answers a PING probe through RhapsodyClient, and queues
 * other packets from local addresses to the SWT UI thread. stop closes the socket, which makes the
 * blocking receive fail and end the loop, then waits on this object until run clears m_isInLoop
 * and notifies.
 */
package com.torlavex.rhapsody.wfi.communications;

import com.torlavex.rhapsody.wfi.communications.internal.CommunicationsLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

public class RhapsodyServer implements Runnable
{
	private static final int MSG_BUF_SIZE = 2 * 1024 ;
	
	private boolean m_isInLoop = false ;
	
	private static final String TEST_CONNECTION_REQUEST = "PING" ;
	private static final String TEST_CONNECTION_REPLY = "PONG" ;
	
	private static RhapsodyServer m_instance = null ;
	public final static int DEFAULT_PORT = 5002 ;
	
	private int m_portNumber = DEFAULT_PORT ;
	private List<IRhapsodyServerListener> m_listeners =
							new LinkedList<IRhapsodyServerListener>() ;
	private DatagramSocket m_socket = null ;
	private Thread m_thread = null ;
	
	
	
	public void run() {
		
		if (CommunicationsPlugin.getDefault().isWorkflowIntegration()) {
			boolean done = false ;
			boolean msgReceivedFirstTime = true ;
			int   bufsize = MSG_BUF_SIZE ;
			
			byte buf[] = new byte[bufsize];
			CommunicationsLog.logInfo( "Waiting for Rhapsody messages on port " + getPort());
			// A null socket, from a failed bind, skips the loop entirely.
			while(!done && m_socket != null)
			{
				m_isInLoop = true ;
				// Zeroing each pass lets sendTestReplyIfNecessary find the end of a shorter
				// message that follows a longer one.
				for(int i=0 ; i< buf.length ; ++i )
					buf[i] = 0 ;
				DatagramPacket packet = new DatagramPacket(buf, buf.length) ;
				try {
					
					if( msgReceivedFirstTime )
					{
						msgReceivedFirstTime = false ;
						// Fires on this thread, before the first receive, not on the UI thread.
						notifyListenersServerReady() ;
					}
					
					m_socket.receive(packet);
					
					if( packet != null && isLocalAddress(packet.getAddress()) )
					{
						// getData returns the whole 2048-byte buffer, so listeners receive the
						// message followed by zero bytes; packets from non-local addresses are
						// dropped without a log entry.
						byte[] data = packet.getData();
						if(!sendTestReplyIfNecessary(data))
						{
							// The dispatch copies the bytes, so the next pass's zeroing does not
							// alter data still waiting on the UI queue.
							DispatchToListeners dispatch = new DispatchToListeners(data) ;
							Display display = Display.getDefault();
							if( display != null )
								display.asyncExec(dispatch);
						}
					}
				} catch (SocketException e) {
					// this exception will be thrown always when socket is closed
					if( m_socket == null || !m_socket.isClosed() )
						CommunicationsLog.logException("Socket Exception while recieving Rhapsody message", e);
					done = true ;
				}catch (IOException e) {
					CommunicationsLog.logException("Exception while recieving Rhapsody message", e);
					done = true ;
				} catch (Exception e) {
					done = true ;
				}
			}
			
			// stop waits on this monitor while m_isInLoop is true; clearing it and calling notify
			// here releases it.
			synchronized (this)
			{
				m_isInLoop = false ;
				notify();
			}
		}
		

	}

	/**
	 * Accepts loopback, wildcard, or an address assigned to one of this host's interfaces; a
	 * lookup error counts as not local.
	 */
	private static boolean isLocalAddress(InetAddress address) {
		if (address == null)
			return false;
		if (address.isLoopbackAddress() || address.isAnyLocalAddress())
			return true;
		try {
			return NetworkInterface.getByInetAddress(address) != null;
		} catch (SocketException e) {
			return false;
		}
	}

	/**
	 * Returns true only for the exact text PING before the first zero byte, and the caller then
	 * skips dispatch. Example: bytes P,I,N,G,0,0 give i=4 and PING, so PONG is sent; PINGX does
	 * not match.
	 */
	private boolean sendTestReplyIfNecessary (byte[] data) {
		int i=0 ;

		// find the string termination
		for(i=0 ; i < data.length && data[i]!='\0' ; i++) ;
		String dataString = new String(data, 0, i) ;
		if( dataString.equals(TEST_CONNECTION_REQUEST))
		{
			try {
				RhapsodyClient.instance().send(TEST_CONNECTION_REPLY.getBytes());
			} catch (IOException e) {
				CommunicationsLog.logException("failed to send test connection reply", e);
			}

			return true ;
		}
		
		return false ;
	}
	
	
	private void notifyListeners(byte[] data) {
		DataNotificator notificator = new DataNotificator(data) ;
		notificator.doNotify() ;
	}

	private void notifyListenersServerReady() {
		ReadyNotificator notificator = new ReadyNotificator();
		notificator.doNotify() ;
	}
	
	public void start()
	{
		if (CommunicationsPlugin.getDefault().isWorkflowIntegration()) {
			initSocket();
			
			m_thread = null ;
	
			m_thread = new Thread(this);
			m_thread.setName("RhapsodyServer") ;
			m_thread.start() ;
			m_thread.setPriority(Thread.MAX_PRIORITY);
		}
	}

	public void stop()
	{
		// Closing comes first because the wait below only ends after run leaves its loop, which a
		// blocked receive does once the socket is closed.
		closeSocket();

		synchronized (this)
		{
			while(m_isInLoop)
				try {
					wait() ;
				} catch (InterruptedException e) {
					CommunicationsLog.logException("Exception while stoping Rhapsody Server", e);
				}
		}
	}
	
	public void restart()
	{
		stop();
		start();
	}
	
	public void addListener( IRhapsodyServerListener listener ) {
		m_listeners.add(listener);
	}
	public boolean removeListener( IRhapsodyServerListener listener ) {
		return m_listeners.remove(listener);
	}
	
	private RhapsodyServer()
	{
	}
	public int getPort() {
		return m_portNumber;
	}
	public void setPort(int portNumber) {
		this.m_portNumber = portNumber;
	}

	private void initSocket() {
		try {
			int portNum = getPort();
			m_socket = new DatagramSocket(portNum );
		}
		catch (Exception e)
		{
			m_socket = null;
			CommunicationsLog.logException("Failed to create or bind server socket", e);
		}
	}
	
	private void closeSocket()
	{
		if (m_socket != null && !m_socket.isClosed())
			m_socket.close();
	}
	
	public static RhapsodyServer instance()
	{
		if (m_instance == null)
			m_instance = new RhapsodyServer();
		return m_instance;
	}
	
	public boolean isSocketBound(){
		return m_socket != null && m_socket.isBound();
	}
	
	/**
	 * Unlike stop, does not wait for the receive loop to end.
	 */
	public void terminate(){
		closeSocket();
		m_socket =null;
		m_thread =null;
	}
	
	private abstract class Notificator
	{
		/**
		 * A listener that throws is logged and the remaining listeners are still called; null
		 * entries fail the instanceof test and are skipped.
		 */
		void doNotify() {
			Iterator<IRhapsodyServerListener> iterator = m_listeners.iterator();
			while(iterator.hasNext())
			{
				Object next = iterator.next();
				if( next instanceof IRhapsodyServerListener )
				{
					IRhapsodyServerListener listener = (IRhapsodyServerListener)next ;
					try {
						notify(listener) ;
					} catch (Exception e) {
						CommunicationsLog.logException(e);
					}
				}
			}			
		}
		
		abstract void notify( IRhapsodyServerListener listener );
	}
	
	private class DataNotificator extends Notificator
	{
		byte[] m_data = null ;

		DataNotificator(byte[] data)
		{
			m_data = data ;
		}
		
		void notify(IRhapsodyServerListener listener) {
			listener.notifyServerData(m_data) ;
		}
	}

	private class DispatchToListeners implements Runnable
	{
		byte[] m_data = null ;
		
		public DispatchToListeners(byte[] data )
		{
			// For null or empty input m_data stays null, and listeners then get null.
			if( data != null && data.length > 0 )
			{
				m_data = new byte[data.length] ;
				for(int i=0 ; i< data.length ; ++i )
					m_data[i] = data[i] ;
			}
		}
		public void run() {
			notifyListeners(m_data);
		}
	}

	private class ReadyNotificator extends Notificator
	{
		void notify(IRhapsodyServerListener listener) {
			listener.notifyServerReady() ;
		}
	}
}
