package com.torlavex.rhapsody.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the application loading a Java user plug-in: creates the application (model from
 * rhapsody.model), instantiates the RPUserPlugin class named first on the command line, calls
 * RhpPluginInit with the application, then reads commands from standard input: those of
 * StandInCommands, and
 * <pre>
 * menu TEXT      the user picks the plug-in's menu item (OnMenuItemSelect)
 * trigger TEXT   the application fires a trigger (OnTrigger)
 * quit           unload the plug-in (RhpPluginCleanup, RhpPluginFinalCleanup) and close
 * </pre>
 * End of input unloads the plug-in too.
 */
public class StandInPluginHost {
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: StandInPluginHost <plug-in class>   (commands on standard input)");
			System.exit(2);
		}
		StandInApplication app = StandInApplication.running();
		RPUserPlugin plugin = (RPUserPlugin) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		plugin.RhpPluginInit(app);
		app.log("plug-in " + args[0] + " loaded");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 2);
			String arg = words.length > 1 ? words[1] : "";
			if (words[0].isEmpty())
				continue;
			if (words[0].equals("quit"))
				break;
			if (words[0].equals("menu")) {
				plugin.OnMenuItemSelect(arg);
				app.log("menu item " + arg + " invoked");
			} else if (words[0].equals("trigger")) {
				plugin.OnTrigger(arg);
				app.log("trigger " + arg + " fired");
			} else
				app.log(StandInCommands.answer(app, line));
		}
		plugin.RhpPluginCleanup();
		plugin.RhpPluginFinalCleanup();
		app.quit();
		System.exit(0);
	}
}
