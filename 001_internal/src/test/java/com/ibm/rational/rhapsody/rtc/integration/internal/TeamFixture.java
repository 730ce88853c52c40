package com.ibm.rational.rhapsody.rtc.integration.internal;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.FileStatusHandler;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.UnitInfo;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.RhapsodyAppServer;
import com.torlavex.team.standin.TeamServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.jobs.Job;

/**
 * The team server stand-in with a sandbox per test class, joined to 001 as Startup joins them
 * (FileStatusHandler on the sync model), and a CM listener that records what it would send to the
 * application instead of sending it.
 */
final class TeamFixture {
	static final TeamServer SERVER;
	static {
		System.setProperty("osgi.os", "linux"); // what the OSGi framework sets; Utils.isInSandbox reads it
		SERVER = TeamServer.get();
		FileStatusHandler.init(FileSystemResourcesPlugin.getComponentSyncModel());
	}

	private TeamFixture() {
	}

	/**
	 * Created once and never reset, so every test class in a run shares one sandbox. Tests
	 * therefore keep apart by using their own subfolder, such as "ids/" or "guids/".
	 */
	private static File root;

	/** The sandbox (one a run), with these files (path, content, ...) checked in and delivered. */
	static synchronized File sandbox(String... pathsAndContents) throws IOException {
		if (root == null)
			root = Files.createTempDirectory("sandbox").toFile();
		File dir = root;
		// Arguments come in path and content pairs. An odd count throws on the last, unpaired
		// path.
		for (int i = 0; i < pathsAndContents.length; i += 2)
			write(new File(dir, pathsAndContents[i]), pathsAndContents[i + 1]);
		// The server is told about the sandbox on every call, also when no files are given.
		assertFalse(SERVER.run("sandbox " + dir).startsWith("error"));
		return dir;
	}

	static void write(File f, String content) throws IOException {
		// Creates missing parent folders, so nested paths like "flags/a.sbs" can be written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	static String server(String command) {
		String reply = SERVER.run(command);
		// A reply starting with "error" fails the test, with the reply as its message.
		assertFalse(reply.startsWith("error"), reply);
		return reply;
	}

	static void waitForJobs() throws InterruptedException {
		// Waits for every scheduled job of any family, with no progress monitor.
		Job.getJobManager().join(null, null);
	}

	/** A connected listener that records its messages and the units queued for check-in. */
	static final class Recorder extends RhpCMListener {
		/**
		 * Messages may be added while sent() iterates over them; a copy-on-write list keeps that
		 * loop from failing.
		 */
		final List<IUpdateMessage> messages = new CopyOnWriteArrayList<IUpdateMessage>();
		final List<UnitInfo> pending = new ArrayList<UnitInfo>();

		Recorder() {
			super("test");
			// Each new Recorder, one per test instance, is added to the manager as a CM listener.
			OnlineDataManager.getInstance().addCMListener(this);
		}

		public void notify(IUpdateMessage message) {
			messages.add(message);
		}

		public IRPApplication getIRPApplication() {
			return RhapsodyAppServer.getActiveRhapsodyApplication();
		}

		public void addToPendingCheckinList(UnitInfo unitInfo) {
			pending.add(unitInfo);
		}

		/**
		 * Does nothing: no status polling runs in the tests.
		 */
		public void deleteFromStatusPollingRunnable(String fileName) {
		}

		/** The arguments of the messages sent with that command, one list a message. */
		List<List<String>> sent(String command) {
			List<List<String>> found = new ArrayList<List<String>>();
			for (IUpdateMessage m : messages)
				if (m.getRhapsodyExecuteCommandCall().equals(command)) {
					IRPCollection args = m.getArguments(getIRPApplication());
					List<String> list = new ArrayList<String>();
					// Collection items are numbered from 1; a message without arguments gives an
					// empty list.
					for (int i = 1; args != null && i <= args.getCount(); i++)
						list.add((String) args.getItem(i));
					found.add(list);
				}
			return found;
		}
	}
}
