package com.torlavex.rhapsody.core;

import java.util.concurrent.Callable;

/**
 * Part of the stand-in for the modelling application: the user's actions that make it call the
 * IDE hosting it (RPExternalIDEManager), its application listeners and its output-window events
 * (RPowPaneMgrEvents). Verbs of the command port, next to those of StandInCommands:
 *
 * <pre>
 * opendiagram REF [ALIAS]   open a diagram            (onDiagramOpen; else the IDE's openDiagram)
 * closediagram REF          close a diagram           (closeDiagram)
 * openfeatures [REF]        features in a new window  (openNewFeatures)
 * hotfeatures               features of the selection (openHotFeatures)
 * activateview NAME         click an embedded view    (activateView)
 * showbrowser 0|1           hide or show the browser  (showBrowser)
 * openfile PATH             edit a file in the IDE    (openFile)
 * invokesearch [REF]        search in the model       (onInvokeSearch)
 * unitview REF              show in the unit view     (onShowInUnitView)
 * refresh                   the model changed         (refreshRequest)
 * notify MSG [ARG...]       a request to the IDE      (onNotifyMessage; an ARG naming an element
 *                           passes the element, else (or after a leading ') the text; answers
 *                           what the IDE wrote back)
 * idetext TEXT              text for the IDE          (onIDETextMessage)
 * progress NAME STEPS       a long task               (createProgressTask; the steps run when the
 *                           IDE's job calls progressTaskAsynchCallback)
 * rename REF NAME           rename, undoable          (refreshRequest)
 * closeproject NAME         close a project           (beforeProjectClose, afterProjectClose)
 * outputtab build|check|animation        open an output tab   (addTab)
 * output build|check|animation TEXT      text in the tab      (addTextContent)
 * clearoutput build|check|animation      clear the tab        (clearTextContent)
 * </pre>
 *
 * In an IDE with an SWT user-interface thread the application calls it on that thread, so the
 * commands of the port run there.
 */
final class StandInIDECommands {
	private StandInIDECommands() {
	}

	static final String[] OUTPUTS = { "build", "check", "animation" };
	static final int[] OUTPUT_SUBTYPES = { 20, 21, 23 };
	static final String[] OUTPUT_TITLES = { "Rhapsody Log", "Check Model", "Animation" };

	/** Runs a verb of this list; null for another verb. */
	static String run(StandInApplication app, String verb, String arg) {
		StandInIDE ide = app.ide;
		String[] args = arg.isEmpty() ? new String[0] : arg.split("\\s+");
		if (verb.equals("opendiagram")) {
			IRPDiagram d = (IRPDiagram) StandInCommands.element(app, args[0]).wrapper();
			for (RPApplicationListener l : app.listeners)
				if (l.onDiagramOpen(d))
					return "diagram " + d.getFullPathName() + " opened by " + l.getId();
			for (RPExternalIDEManager m : ide.ideManagers())
				if (args.length > 1)
					m.openDiagram(d, args[1]);
				else
					m.openDiagram(d);
			return "diagram " + d.getFullPathName() + " opened in the IDE";
		}
		if (verb.equals("closediagram")) {
			IRPDiagram d = (IRPDiagram) StandInCommands.element(app, args[0]).wrapper();
			for (RPExternalIDEManager m : ide.ideManagers())
				m.closeDiagram(d);
			return "diagram " + d.getFullPathName() + " closed";
		}
		if (verb.equals("openfeatures") || verb.equals("invokesearch") || verb.equals("unitview")) {
			IRPModelElement el = args.length == 0 ? null : StandInCommands.element(app, args[0]).wrapper();
			for (RPExternalIDEManager m : ide.ideManagers())
				if (verb.equals("openfeatures"))
					m.openNewFeatures(el);
				else if (verb.equals("invokesearch"))
					m.onInvokeSearch(el);
				else
					m.onShowInUnitView(el);
			return verb + (el == null ? "" : " " + el.getFullPathName());
		}
		if (verb.equals("activateview")) {
			for (StandInIDE.View v : ide.views)
				if (v.name.equals(arg))
					for (RPExternalIDEManager m : ide.ideManagers())
						m.activateView(v);
			return "view " + arg + " activated";
		}
		if (verb.equals("notify")) {
			StandInCollection in = new StandInCollection();
			StandInCollection out = new StandInCollection();
			for (int i = 1; i < args.length; i++) {
				StandInNode n = args[i].startsWith("'") ? null : app.find(args[i]);
				in.add(n != null ? n.wrapper() : args[i].replaceFirst("^'", ""));
			}
			for (RPExternalIDEManager m : ide.ideManagers())
				m.onNotifyMessage(args[0], in, out);
			return "notified " + args[0] + " " + in + ", answer " + out;
		}
		if (verb.equals("rename")) {
			StandInNode n = StandInCommands.element(app, args[0]);
			ide.rename(n, args[1]);
			for (RPExternalIDEManager m : ide.ideManagers())
				m.refreshRequest();
			return "renamed to " + n.fullPathName();
		}
		if (verb.equals("closeproject")) {
			for (StandInNode p : app.projects)
				if (p.name.equals(arg)) {
					ide.close(p);
					return "project " + arg + " closed";
				}
			throw new IllegalArgumentException("no open project " + arg);
		}
		if (verb.equals("progress")) {
			int task = ++progressTasks;
			for (StandInIDERegistry r : app.registries.values())
				for (RPExternalIDEManager m : r.managers) {
					r.tasks.put(task, Integer.parseInt(args[1]));
					m.createProgressTask(1, task, args[0], Integer.parseInt(args[1]), 1);
				}
			return "progress task " + task + " " + args[0] + " started";
		}
		int output = verb.contains("output") && args.length > 0 ? java.util.Arrays.asList(OUTPUTS).indexOf(args[0]) : -1;
		if (output >= 0)
			for (StandInPaneManager pm : app.paneManagers.values()) {
				String tab = pm.tabs.get(OUTPUT_SUBTYPES[output]);
				for (RPowPaneMgrEvents e : pm.events)
					if (verb.equals("outputtab"))
						e.addTab(1, OUTPUT_SUBTYPES[output], OUTPUT_TITLES[output]);
					else if (tab == null)
						throw new IllegalArgumentException("no " + args[0] + " tab yet (outputtab " + args[0] + ")");
					else if (verb.equals("output"))
						e.addTextContent(tab, arg.substring(args[0].length()).trim() + "\n");
					else
						e.clearTextContent(tab);
			}
		if (output >= 0)
			return verb + " " + arg;
		if (!java.util.Arrays.asList("hotfeatures", "showbrowser", "openfile", "refresh", "idetext").contains(verb))
			return null;
		for (RPExternalIDEManager m : ide.ideManagers())
			if (verb.equals("hotfeatures"))
				m.openHotFeatures();
			else if (verb.equals("showbrowser"))
				m.showBrowser(Integer.parseInt(arg));
			else if (verb.equals("openfile"))
				m.openFile(arg);
			else if (verb.equals("refresh"))
				m.refreshRequest();
			else
				m.onIDETextMessage(arg);
		return verb + " " + arg;
	}

	private static int progressTasks;

	/** Runs the action on the SWT user-interface thread if this JVM has one, else here. */
	static String onHostThread(final Callable<String> action) throws Exception {
		Class<?> display;
		try {
			display = Class.forName("org.eclipse.swt.widgets.Display");
		} catch (ClassNotFoundException e) {
			return action.call();
		}
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			Object d = display.getMethod("findDisplay", Thread.class).invoke(null, t);
			if (d != null && t != Thread.currentThread()) {
				final String[] result = new String[1];
				final Exception[] failure = new Exception[1];
				display.getMethod("syncExec", Runnable.class).invoke(d, (Runnable) () -> {
					try {
						result[0] = action.call();
					} catch (Exception e) {
						failure[0] = e;
					}
				});
				if (failure[0] != null)
					throw failure[0];
				return result[0];
			}
		}
		return action.call();
	}
}
