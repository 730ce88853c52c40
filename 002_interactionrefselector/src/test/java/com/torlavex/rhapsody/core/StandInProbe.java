package com.torlavex.rhapsody.core;

/** For the tests: the user's commands to the stand-in application and what its model holds. */
public final class StandInProbe {
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private StandInProbe() {
	}

	public static IRPApplication application() {
		return StandInApplication.running();
	}

	/**
	 * Each helper asks StandInApplication.running() anew, so after close() it reaches the newly
	 * started application.
	 */
	public static IRPModelElement element(String ref) {
		return StandInCommands.element(StandInApplication.running(), ref).wrapper();
	}

	/** Runs a user's command (StandInCommands) and returns the application's one-line answer. */
	public static String user(String command) {
		return StandInCommands.answer(StandInApplication.running(), command);
	}

	/** The path of the sequence diagram an interaction occurrence refers to, as the model keeps it. */
	public static String reference(IRPModelElement occurrence) {
		return StandInNode.of(occurrence).attributes.get("ref");
	}

	public static String outputWindow(String name) {
		return StandInApplication.running().outputWindow(name);
	}

	/** Closes the application; the next call starts a new one from the model file. */
	public static void close() {
		StandInApplication.running().quit();
	}
}
