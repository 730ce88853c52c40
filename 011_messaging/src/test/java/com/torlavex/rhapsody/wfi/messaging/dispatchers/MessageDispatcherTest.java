/*
 * Builds the dispatcher the way the workbench would, from a private extension registry that is
 * made the default. The registry holds the communications and messaging plugin.xml files plus an
 * inline contribution of RecordingHandler to msghandler. The plug-in is started with proxies, and
 * the dispatcher is created from the communications listeners point. One test hands the dispatcher
 * a zero-padded datagram and checks what the handler received. The other registers it on the
 * server and expects the ready message on the client's port.
 */
package com.torlavex.rhapsody.wfi.messaging.dispatchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.torlavex.rhapsody.wfi.communications.CommunicationsPlugin;
import com.torlavex.rhapsody.wfi.communications.RhapsodyClient;
import com.torlavex.rhapsody.wfi.communications.RhapsodyServer;
import com.torlavex.rhapsody.wfi.messaging.messages.EditFileInIDE;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The dispatcher as the workbench creates it: from 007's and 011's plugin.xml, with a handler contributed to
 * its msghandler point, and as a listener of the server.
 */
class MessageDispatcherTest {

	/** A contributed message handler; keeps what it is handed. */
	public static class RecordingHandler implements IMessageHandler {
		/**
		 * Static because the registry creates the handler itself from its class name, so the test
		 * never holds the instance.
		 */
		static final List<IMessage> received = new ArrayList<>();

		public void handleMessage(IMessage message) {
			received.add(message);
		}
	}

	private static MessageDispatcher dispatcher;

	@BeforeAll
	static void contribute() throws Exception {
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		// The paths are relative to the working directory, which must be the 011_messaging module
		// folder for both files to open.
		String[][] bundles = { { "../007_communications/plugin.xml", "com.torlavex.rhapsody.wfi.communications" },
				{ "plugin.xml", "com.torlavex.rhapsody.wfi.messaging" } };
		for (String[] b : bundles) {
			try (FileInputStream pluginXml = new FileInputStream(b[0])) {
				// Contributor id and name are the bundle's symbolic name, so points in each file
				// get ids such as com.torlavex.rhapsody.wfi.communications.listeners.
				registry.addContribution(pluginXml, new RegistryContributor(b[1], b[1], null, null), false, b[0], null, token);
			}
		}
		// getName gives the binary name with '$', which is the form the registry needs to load a
		// nested class.
		String handler = "<plugin><extension point=\"com.torlavex.rhapsody.wfi.messaging.msghandler\"><handler class=\""
				+ RecordingHandler.class.getName() + "\"/></extension></plugin>";
		registry.addContribution(new ByteArrayInputStream(handler.getBytes()), new RegistryContributor("test", "test", null, null),
				false, "handler", null, token);
		RegistryFactory.setDefaultRegistryProvider(() -> registry);

		Bundle bundle = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class },
				(p, m, a) -> m.getName().equals("getSymbolicName") ? "com.torlavex.rhapsody.wfi.communications" : null);
		new CommunicationsPlugin().start((BundleContext) Proxy.newProxyInstance(Bundle.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null));

		// This relies on the first element of the first extension of the listeners point naming
		// MessageDispatcher; otherwise the cast fails.
		dispatcher = (MessageDispatcher) registry.getExtensionPoint("com.torlavex.rhapsody.wfi.communications.listeners")
				.getExtensions()[0].getConfigurationElements()[0].createExecutableExtension("class");
	}

	@Test
	void aDatagramIsDecodedAndHandedToTheContributedHandler() throws Exception {
		// The text sits at the start of a 2048-byte zero-filled buffer. The assertion below
		// expects "/src/a.c" with none of the trailing zero bytes.
		byte[] datagram = new byte[2048];
		byte[] text = "EditFileInIDE|filePath=/src/a.c".getBytes();
		System.arraycopy(text, 0, datagram, 0, text.length);

		dispatcher.notifyServerData(datagram);

		// The last entry is taken because the list is static and shared by all tests.
		IMessage message = RecordingHandler.received.get(RecordingHandler.received.size() - 1);
		assertInstanceOf(EditFileInIDE.class, message);
		assertEquals("/src/a.c", message.getFieldValue(EditFileInIDE.FILE_PATH));
	}

	@Test
	void theServerStartingSendsIDEReadyToTheClientPort() throws Exception {
		try (DatagramSocket application = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			application.setSoTimeout(5000);
			RhapsodyClient.instance().setServerPort(application.getLocalPort());
			RhapsodyServer server = RhapsodyServer.instance();
			server.addListener(dispatcher);
			// The port is picked, then released when the socket closes, so the server can bind it.
			try (DatagramSocket free = new DatagramSocket()) {
				server.setPort(free.getLocalPort());
			}
			server.start();
			try {
				DatagramPacket ready = new DatagramPacket(new byte[100], 100);
				application.receive(ready);
				assertEquals("IDEReadyMessage|ideReady=", new String(ready.getData(), 0, ready.getLength()));
			} finally {
				// Runs even when receive times out after five seconds, so the shared server is not
				// left running.
				server.stop();
			}
		}
	}
}
