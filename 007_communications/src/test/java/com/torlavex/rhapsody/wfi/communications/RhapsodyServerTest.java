/*
 * Runs the shared RhapsodyServer over loopback UDP against a DatagramSocket bound to the loopback
 * address. That socket's port is given to RhapsodyClient, so anything sent to the client arrives
 * there. The plug-in is started once before all tests. One test waits for the listener's ready
 * call, sends PING and expects PONG back. The other shows that start() on a port already held
 * leaves the server unbound instead of throwing.
 */
package com.torlavex.rhapsody.wfi.communications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The server and the client over loopback, on ports set the way Startup sets them from the
 * preferences, with a socket playing the application.
 */
class RhapsodyServerTest {

	/**
	 * instance() returns the same object to every test, which is why the server is stopped after
	 * each one.
	 */
	private final RhapsodyServer server = RhapsodyServer.instance();

	@BeforeAll
	static void startPlugin() throws Exception {
		// outside OSGi the plug-in only needs its bundle's name, for its log
		Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class },
				(p, m, a) -> m.getName().equals("getSymbolicName") ? "com.torlavex.rhapsody.wfi.communications" : null);
		// A fresh plug-in is started with a context that answers getBundle with the proxy bundle
		// and null for every other method.
		new CommunicationsPlugin().start((BundleContext) Proxy.newProxyInstance(Bundle.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null));
	}

	@AfterEach
	void stopServer() {
		server.stop();
	}

	/**
	 * The system picks an unused ephemeral port, and the socket is closed on return so the server
	 * can bind it.
	 */
	private static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket()) {
			return s.getLocalPort();
		}
	}

	@Test
	void pingIsAnsweredWithPongOnTheClientPort() throws Exception {
		try (DatagramSocket application = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			application.setSoTimeout(5000);
			RhapsodyClient.instance().setServerPort(application.getLocalPort());
			CountDownLatch ready = new CountDownLatch(1);
			server.addListener(new IRhapsodyServerListener() {
				public void notifyServerData(byte[] data) {
				}
				public void notifyServerReady() {
					ready.countDown();
				}
			});
			server.setPort(freePort());
			server.start();
			// Waits up to five seconds for notifyServerReady, so the PING is not sent before the
			// server is listening.
			assertTrue(ready.await(5, TimeUnit.SECONDS));

			byte[] ping = "PING".getBytes();
			application.send(new DatagramPacket(ping, ping.length, InetAddress.getLoopbackAddress(), server.getPort()));
			DatagramPacket reply = new DatagramPacket(new byte[100], 100);
			application.receive(reply);
			assertEquals("PONG", new String(reply.getData(), 0, reply.getLength()));
		}
	}

	@Test
	void aPortInUseLeavesTheServerUnbound() throws Exception {
		server.setPort(freePort());
		server.start();
		assertTrue(server.isSocketBound());
		server.stop();
		// The socket stays open until the assertion, so its port is in use when start() tries to
		// bind it.
		try (DatagramSocket taken = new DatagramSocket()) {
			server.setPort(taken.getLocalPort());
			server.start();
			assertFalse(server.isSocketBound());
		}
	}
}
