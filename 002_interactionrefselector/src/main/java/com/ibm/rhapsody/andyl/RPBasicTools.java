package com.ibm.rhapsody.andyl;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

/**
 * Small helpers on model elements and on the running Rhapsody application.
 */
public class RPBasicTools {
	/** The output window the reports go to. */
	public static final String OUTPUT_WINDOW = "Log";

	/**
	 * Returns the nearest owner of elt whose metaclass is metaClass, climbing from elt's own owner
	 * (elt itself never counts), or null when no owner up to the project has that metaclass.
	 */
	public static IRPModelElement getOwner(IRPModelElement elt, String metaClass) {
		// A null elt gives null rather than throwing. Once elt has an owner, metaClass must not be
		// null.
		if (elt == null)
			return null;
		for (IRPModelElement o = elt.getOwner(); o != null; o = o.getOwner()) {
			// Compared with metaClass first, so an owner whose metaclass is null just does not
			// match.
			if (metaClass.equals(o.getMetaClass()))
				return o;
		}
		return null;
	}

	/** Writes msg, as a line of its own, to Rhapsody's output window. */
	public static void reportInRhapsody(String msg) {
		reportInRhapsody(msg, true, false);
	}

	/**
	 * Writes msg to Rhapsody's output window, ending the line if newLine is set, and also to the
	 * console if toConsole is set. The running application is looked up on each call; when none
	 * answers, msg goes to the console only.
	 */
	public static void reportInRhapsody(String msg, boolean newLine, boolean toConsole) {
		// The newline is added once, so the window and the console get the same text.
		String text = newLine ? msg + "\n" : msg;
		IRPApplication app = RhapsodyAppServer.getActiveRhapsodyApplication();
		if (app != null)
			app.writeToOutputWindow(OUTPUT_WINDOW, text);
		if (toConsole || app == null)
			System.out.print(text);
	}

	/** The element's name with the packages and classes that hold it, e.g. "Pkg::Class::op". */
	public static String getFullRhapsodyModelElementName(IRPModelElement elt) {
		return elt.getFullPathName();
	}
}
