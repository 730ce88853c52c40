package com.torlavex.rhapsody.core;

import java.util.ArrayList;
import java.util.List;

/** For the tests: the stand-in application's model and the commands it got. */
public final class StandInProbe {
	private StandInProbe() {
	}

	public static IRPModelElement element(String ref) {
		return StandInCommands.element(StandInApplication.running(), ref).wrapper();
	}

	/** The commands executeCommand got since the last call. */
	public static List<String> commands() {
		StandInApplication app = StandInApplication.running();
		// Copied and then cleared, so each call returns only the commands sent since the last one.
		List<String> got = new ArrayList<String>(app.commands);
		app.commands.clear();
		return got;
	}
}
