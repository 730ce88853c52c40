package com.torlavex.rhapsody.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the modelling application: its configuration-management side. The
 * user's actions on a save unit fire the callbacks of the connected team listeners
 * (RPRTCListener); the commands those listeners send back are answered or recorded here. REF is
 * an element (its save unit is used) as in StandInCommands.
 *
 * <pre>
 * cmstatus REF        get the unit's status (onGetStatus); also shows the status last pushed for its file
 * save REF...         save the units (write each file; afterUnitSave each) and then afterSave
 * lock REF | unlock REF | pending REF | repofiles REF | history REF
 *                     lock, unlock, locate in pending changes / repository files, show history
 * cmrefresh           refresh the status of all units (onRefreshStatus)
 * uuid FILE...        getFileUUID of the files
 * cm REF|- COMMAND [PARAMETERS]  executeCommand(unit, COMMAND, PARAMETERS); in PARAMETERS \\uXXXX is
 *                     that character, $DIR and $FILE the unit's folder and file name
 * </pre>
 *
 * The application's version and its team API version (answers to GetRTCAPIVersion) are the
 * system properties rhapsody.version and rhapsody.rtcApiVersion (default 09.00.02.00 and 11).
 */
final class StandInTeamCommands {
	/** The CM status last pushed for each file (RefreshStatusOfItemInBrowser). */
	static final Map<String, String> pushedStatus = new ConcurrentHashMap<String, String>();

	private StandInTeamCommands() {
	}

	static boolean handles(String verb) {
		return List.of("cmstatus", "save", "lock", "unlock", "pending", "repofiles", "history", "cmrefresh", "uuid", "cm").contains(verb);
	}

	static String run(StandInApplication app, String verb, String arg) {
		List<String> replies = new ArrayList<String>();
		if (verb.equals("save")) {
			for (String ref : arg.split("\\s+"))
				replies.add(save(app, unit(app, ref)));
			for (RPRTCListener l : app.rtcListeners)
				l.afterSave();
			return "saved " + replies + ", afterSave to " + app.rtcListeners.size() + " listener(s)";
		}
		if (verb.equals("cmrefresh")) {
			for (RPRTCListener l : app.rtcListeners)
				replies.add(String.valueOf(l.onRefreshStatus()));
			return "onRefreshStatus " + replies;
		}
		if (verb.equals("uuid")) {
			for (RPRTCListener l : app.rtcListeners)
				replies.add(printable(l.getFileUUID(String.join("\u0003", arg.split("\\s+")))));
			return "getFileUUID " + replies;
		}
		if (verb.equals("cm")) {
			String[] w = arg.split("\\s+", 3);
			IRPUnit unit = w[0].equals("-") ? null : unit(app, w[0]);
			String params = w.length > 2 ? unescape(w[2]) : "";
			if (unit != null)
				params = params.replace("$DIR", unit.getCurrentDirectory()).replace("$FILE", unit.getFilename());
			for (RPRTCListener l : app.rtcListeners)
				replies.add(printable(l.executeCommand(unit, w[1], params)));
			return w[1] + " " + replies;
		}
		IRPUnit unit = unit(app, arg);
		for (RPRTCListener l : app.rtcListeners)
			if (verb.equals("cmstatus"))
				replies.add(l.onGetStatus(unit) + " (last pushed " + pushedStatus.get(file(unit)) + ")");
			else if (verb.equals("lock"))
				replies.add(String.valueOf(l.onLock(unit)));
			else if (verb.equals("unlock"))
				replies.add(String.valueOf(l.onUnlock(unit)));
			else if (verb.equals("pending"))
				replies.add(String.valueOf(l.onLocateInPendingChanges(unit)));
			else if (verb.equals("repofiles"))
				replies.add(String.valueOf(l.onLocateInRepositoryFiles(unit)));
			else
				replies.add(String.valueOf(l.onShowHistory(unit)));
		return verb + " " + file(unit) + ": " + replies;
	}

	/** Answers GetRTCAPIVersion; records the statuses pushed by RefreshStatusOfItemInBrowser. */
	static void answer(String command, IRPCollection in, IRPCollection out) {
		if (command.equals("GetRTCAPIVersion") && out != null) {
			((StandInCollection) out).add(System.getProperty("rhapsody.version", "09.00.02.00"));
			((StandInCollection) out).add(System.getProperty("rhapsody.rtcApiVersion", "11"));
		} else if (command.equals("RefreshStatusOfItemInBrowser") && in != null)
			for (int i = 1; i + 1 <= in.getCount(); i += 2)
				pushedStatus.put(new File((String) in.getItem(i)).getPath(), (String) in.getItem(i + 1));
	}

	private static IRPUnit unit(StandInApplication app, String ref) {
		return (IRPUnit) StandInCommands.element(app, ref).saveUnit().wrapper();
	}

	private static String file(IRPUnit unit) {
		return new File(unit.getCurrentDirectory(), unit.getFilename()).getPath();
	}

	/** Writes the unit's elements to its file (with the time of the save), then afterUnitSave. */
	private static String save(StandInApplication app, IRPUnit unit) {
		StandInNode node = StandInNode.of(unit);
		StringBuilder text = new StringBuilder("# " + node.metaClass + " " + node.name + " saved " + new Date() + "\n");
		write(node, "", text);
		File f = new File(file(unit));
		try {
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RhapsodyRuntimeException("Can't save " + f + ": " + e.getMessage());
		}
		for (RPRTCListener l : app.rtcListeners)
			l.afterUnitSave(unit);
		return f.getPath();
	}

	private static void write(StandInNode node, String indent, StringBuilder text) {
		text.append(indent).append(node.metaClass).append(' ').append(node.name).append(" guid=").append(node.guid).append('\n');
		for (StandInNode c : node.children)
			if (!c.isSeparateSaveUnit())
				write(c, indent + "  ", text);
	}

	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
			if (s.startsWith("\\u", i) && i + 6 <= s.length()) {
				b.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
				i += 5;
			} else
				b.append(s.charAt(i));
		return b.toString();
	}

	private static String printable(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : String.valueOf(s).toCharArray())
			b.append(c < ' ' && c != '\n' || c == 0x7f ? String.format("\\u%04x", (int) c) : c == '\n' ? "\\n" : String.valueOf(c));
		return b.toString();
	}
}
