package com.torlavex.rhapsody.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the modelling application: the user's side of it. Each text command
 * is one action a user takes in the application and fires the callbacks that action fires on the
 * listeners the project connected. Commands come from a loopback TCP port (system property
 * rhapsody.port; one command a line, answered by one line) or from StandInPluginHost's input.
 * An element is named by its GUID or its path in the active project ("Pkg::Class").
 *
 * <pre>
 * select REF...     select elements          (onSelectionChanged)
 * features REF      open the features dialog (onFeaturesOpen; the dialog opens if none handles it)
 * doubleclick REF   double-click an element  (onDoubleClick)
 * quit              close the application    (beforeApplicationClosed)
 * </pre>
 * The configuration-management verbs (save, lock, cmstatus, ...) are in StandInTeamCommands,
 * the IDE's in StandInIDECommands.
 */
final class StandInCommands {
	private static ServerSocket server;

	private StandInCommands() {
	}

	/** Runs one command and returns what happened, in one line. */
	static String run(StandInApplication app, String line) {
		String[] words = line.trim().split("\\s+", 2);
		String verb = words[0];
		String arg = words.length > 1 ? words[1].trim() : "";
		if (verb.equals("select")) {
			app.selection.clear();
			for (String ref : arg.split("\\s+"))
				app.selection.add(element(app, ref));
			for (RPApplicationListener l : app.listeners)
				l.onSelectionChanged();
			return "selected " + arg;
		}
		if (verb.equals("features")) {
			StandInNode node = element(app, arg);
			for (RPApplicationListener l : app.listeners)
				if (l.onFeaturesOpen(node.wrapper()))
					return "features of " + node.fullPathName() + " handled by " + l.getId();
			return "features dialog of " + node.fullPathName() + " opened by the application";
		}
		if (verb.equals("doubleclick")) {
			StandInNode node = element(app, arg);
			for (RPApplicationListener l : app.listeners)
				if (l.onDoubleClick(node.wrapper()))
					return "double-click on " + node.fullPathName() + " handled by " + l.getId();
			return "double-click on " + node.fullPathName() + " handled by the application";
		}
		if (StandInTeamCommands.handles(verb))
			return StandInTeamCommands.run(app, verb, arg);
		if (verb.equals("quit")) {
			app.quit();
			return "quit";
		}
		String ide = StandInIDECommands.run(app, verb, arg);
		if (ide != null)
			return ide;
		throw new IllegalArgumentException("unknown command: " + verb);
	}

	static StandInNode element(StandInApplication app, String ref) {
		StandInNode node = app.find(ref);
		if (node == null)
			throw new IllegalArgumentException("no element " + ref);
		return node;
	}

	/** Runs a command, answering an error in the same one line. */
	static String answer(final StandInApplication app, final String line) {
		try {
			return StandInIDECommands.onHostThread(() -> run(app, line));
		} catch (Exception e) {
			return "error: " + (e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}

	/** Starts the command port on the loopback interface. */
	static synchronized void listen(final StandInApplication app, int port) {
		try {
			server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new RhapsodyRuntimeException("Can't open the command port " + port + ": " + e.getMessage());
		}
		final ServerSocket socket = server;
		Thread t = new Thread("rhapsody command port " + port) {
			public void run() {
				while (!socket.isClosed())
					try {
						serve(app, socket.accept());
					} catch (IOException e) {
						// closed by stop
					}
			}
		};
		t.setDaemon(true);
		t.start();
		app.log("command port " + port);
	}

	private static void serve(StandInApplication app, Socket client) throws IOException {
		try (Socket c = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(c.getOutputStream(), true, StandardCharsets.UTF_8);
			for (String line; (line = in.readLine()) != null;)
				if (!line.trim().isEmpty())
					out.println(answer(app, line));
		}
	}

	static synchronized void stop(StandInApplication app) {
		if (server != null)
			try {
				server.close();
			} catch (IOException e) {
				app.log("command port: " + e.getMessage());
			}
		server = null;
	}
}
