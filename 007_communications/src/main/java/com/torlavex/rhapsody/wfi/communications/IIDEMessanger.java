/*
 * Declares a sink that sends one text message and may throw IOException.
 */
package com.torlavex.rhapsody.wfi.communications;

import java.io.IOException;

public interface IIDEMessanger {
	public void send (String msg) throws IOException ;
}
