/*
 * Callbacks that RhapsodyServer calls with received datagram bytes and when it is ready.
 */
package com.torlavex.rhapsody.wfi.communications;

public interface IRhapsodyServerListener {
	public void notifyServerData(byte[] data) ;
	public void notifyServerReady() ;
}
