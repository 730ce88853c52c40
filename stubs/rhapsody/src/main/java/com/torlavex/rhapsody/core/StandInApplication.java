package com.torlavex.rhapsody.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the modelling application itself: one running instance holding the projects read
 * from the model file (system property rhapsody.model), the selection, the output windows and
 * the listeners the project connects. executeCommand prints each command and answers those whose
 * results the callers read back from this state. What a user does in the application comes in
 * as text commands (StandInCommands) and fires the callbacks of the connected listeners.
 */
class StandInApplication extends RPApplication {
	private static StandInApplication running;

	final String id;
	final List<StandInNode> projects = new CopyOnWriteArrayList<StandInNode>();
	StandInNode activeProject;
	final List<StandInNode> selection = new CopyOnWriteArrayList<StandInNode>();
	final List<RPApplicationListener> listeners = new CopyOnWriteArrayList<RPApplicationListener>();
	final List<RPRTCListener> rtcListeners = new CopyOnWriteArrayList<RPRTCListener>();
	final Map<String, StandInIDERegistry> registries = new LinkedHashMap<String, StandInIDERegistry>();
	final Map<String, StandInPaneManager> paneManagers = new LinkedHashMap<String, StandInPaneManager>();
	final Map<String, StringBuilder> outputWindows = new LinkedHashMap<String, StringBuilder>();
	final List<String> commands = new CopyOnWriteArrayList<String>();
	boolean quit;

	StandInApplication(String id) {
		super(0);
		this.id = id;
	}

	/** The running application, started on first use with the model named by rhapsody.model. */
	static synchronized StandInApplication running() {
		if (running == null || running.quit) {
			StandInApplication app = new StandInApplication(String.valueOf(ProcessHandle.current().pid()));
			String model = System.getProperty("rhapsody.model");
			if (model != null && !model.isEmpty())
				try {
					app.load(new File(model));
				} catch (IOException e) {
					throw new RhapsodyRuntimeException("Can't read the model " + model + ": " + e.getMessage());
				}
			running = app;
			String port = System.getProperty("rhapsody.port");
			if (port != null && !port.isEmpty())
				StandInCommands.listen(app, Integer.parseInt(port));
		}
		return running;
	}

	/** Opens the projects of a model file; the first becomes the active project. */
	void load(File model) throws IOException {
		List<StandInNode> selected = new ArrayList<StandInNode>();
		List<StandInNode> loaded = StandInNode.parse(model, selected);
		projects.addAll(loaded);
		if (activeProject == null && !loaded.isEmpty())
			activeProject = loaded.get(0);
		if (!selected.isEmpty()) {
			selection.clear();
			selection.addAll(selected);
		}
	}

	void log(String message) {
		System.out.println("[rhapsody] " + message);
	}

	void highLight(StandInNode node) {
		log("highlighted " + node.metaClass + " " + node.fullPathName());
	}

	void setActiveProject(StandInNode project) {
		activeProject = project;
	}

	void addListener(RPApplicationListener listener) {
		listeners.add(listener);
	}

	void removeListener(RPApplicationListener listener) {
		listeners.remove(listener);
	}

	void addRTCListener(RPRTCListener listener) {
		rtcListeners.add(listener);
	}

	void removeRTCListener(RPRTCListener listener) {
		rtcListeners.remove(listener);
	}

	/** Finds an element of the active project by GUID or by its path ("Pkg::Class"). */
	StandInNode find(String ref) {
		for (StandInNode prj : projects) {
			StandInNode n = prj.findByGUID(ref);
			if (n != null)
				return n;
		}
		if (activeProject == null)
			return null;
		return ref.equals(activeProject.name) ? activeProject : activeProject.findByPath(ref);
	}

	public void executeCommand(String command, IRPCollection parameters, IRPCollection errors) {
		commands.add(command);
		log("command " + command + (parameters == null ? "" : " " + parameters));
		answer(command, parameters, errors);
	}

	/** Fills the result collection of the commands whose results the callers read back. */
	void answer(String command, IRPCollection in, IRPCollection out) {
		if (ide.answer(command, in, out))
			return;
		StandInTeamCommands.answer(command, in, out);
	}

	// Workflow integration (012): reverse engineering

	/**
	 * Reverse engineering into the active project: each class, struct or interface defined in the
	 * files the active configuration's ReverseEngineering.Import.Files lists (';'-separated) becomes
	 * a class of the package named after the folder ReverseEngineering.Import.RootDirectory, marked
	 * external when ReverseEngineering.Import.AsExternal is True.
	 */
	public void importClasses() {
		StandInNode component = activeProject == null ? null : StandInElements.active(activeProject.nested("Component", false));
		StandInNode configuration = component == null ? null : StandInElements.active(component.nested("Configuration", false));
		String files = configuration == null ? "" : configuration.property("ReverseEngineering.Import.Files");
		if (files.isEmpty()) {
			log("import: no files to import");
			return;
		}
		String packageName = new File(configuration.property("ReverseEngineering.Import.RootDirectory")).getName().replaceAll("\\W", "_");
		StandInNode pkg = activeProject.findByPath(packageName);
		if (pkg == null)
			pkg = activeProject.add(new StandInNode("Package", packageName, null));
		Pattern declaration = Pattern.compile("\\b(?:class|struct|interface)\\s+([A-Za-z_]\\w*)\\s*(?:[:{]|extends\\b|implements\\b)");
		List<String> imported = new ArrayList<String>();
		for (String file : files.split(";"))
			try {
				Matcher m = declaration.matcher(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
				while (m.find())
					if (pkg.findByPath(m.group(1)) == null) {
						StandInNode c = pkg.add(new StandInNode("Class", m.group(1), null));
						if (configuration.property("ReverseEngineering.Import.AsExternal").equals("True"))
							c.attributes.put("external", "true");
						imported.add(m.group(1));
					}
			} catch (IOException e) {
				log("import: can't read " + file + ": " + e.getMessage());
			}
		log("imported into " + activeProject.name + "::" + pkg.name + " (component " + component.name
				+ ", configuration " + configuration.name + "): " + imported);
	}

	public IRPProject activeProject() {
		return activeProject == null ? null : (IRPProject) activeProject.wrapper();
	}

	public IRPCollection getProjects() {
		return StandInElements.collection(projects);
	}

	public IRPCollection createNewCollection() {
		return new StandInCollection();
	}

	public IRPModelElement getSelectedElement() {
		return selection.isEmpty() ? null : selection.get(0).wrapper();
	}

	public IRPCollection getListOfSelectedElements() {
		return StandInElements.collection(selection);
	}

	public void highLightElement(IRPModelElement element) {
		highLight(StandInNode.of(element));
	}

	/** Appends to the named output window, kept per name, and echoes the text. */
	public void writeToOutputWindow(String outputWindowName, String message) {
		synchronized (outputWindows) {
			StringBuilder window = outputWindows.get(outputWindowName);
			if (window == null)
				outputWindows.put(outputWindowName, window = new StringBuilder());
			window.append(message);
		}
		System.out.print("[" + outputWindowName + "] " + message);
	}

	String outputWindow(String name) {
		synchronized (outputWindows) {
			StringBuilder window = outputWindows.get(name);
			return window == null ? "" : window.toString();
		}
	}

	public IRPExternalIDERegistry getExternalIDERegistry(String name) {
		synchronized (registries) {
			StandInIDERegistry registry = registries.get(name);
			if (registry == null)
				registries.put(name, registry = new StandInIDERegistry(this, name));
			return registry;
		}
	}

	public IRPowPaneMgr getOWPaneMgr(String paneName) {
		synchronized (paneManagers) {
			StandInPaneManager mgr = paneManagers.get(paneName);
			if (mgr == null)
				paneManagers.put(paneName, mgr = new StandInPaneManager(this, paneName));
			return mgr;
		}
	}

	public String getApplicationConnectionString() {
		return id;
	}

	public String getErrorMessage() {
		return "";
	}

	public void quit() {
		for (RPApplicationListener l : listeners)
			l.beforeApplicationClosed();
		quit = true;
		StandInCommands.stop(this);
		log("quit");
	}

	// ---- For an IDE hosting the application (platform integration); state and work in StandInIDE ----
	final StandInIDE ide = new StandInIDE(this);

	public IRPProject openProject(String filename) {
		return ide.open(filename, true);
	}

	public IRPProject insertProject(String fileName) {
		return ide.open(fileName, false);
	}

	public void createNewProject(String fileName, String programName) {
		ide.create(fileName, programName, "C++");
	}

	public IRPModelElement getModelElementFromSource(String fileName, int line, int column) {
		return ide.elementFromSource(fileName, line, column);
	}

	public IRPAXViewCtrl openActiveXView(String path, IRPCollection parameters, IRPCollection errors) {
		return ide.openView(path);
	}

	public IRPAXViewCtrl openDiagramView(IRPDiagram diagram) {
		return ide.openView("diagram " + diagram.getFullPathName());
	}

	public void openAdvancedSearchAndReplaceDialog() {
		log("advanced search and replace dialog opened");
	}

	public IRPSearchManager getSearchManager() {
		return ide.searchManager;
	}

	public IRPSelection getSelection() {
		return ide.selection;
	}

	public IRPCodeGenerator getTheCodeGeneratorInterface() {
		return ide.codeGenerator;
	}

	public int canUndo() {
		return ide.undo.isEmpty() ? 0 : 1;
	}

	public int canRedo() {
		return ide.redo.isEmpty() ? 0 : 1;
	}

	public int undo() {
		return ide.undoOrRedo(ide.undo, ide.redo, true);
	}

	public int redo() {
		return ide.undoOrRedo(ide.redo, ide.undo, false);
	}

	/** The extensions of the files the application keeps a model in. */
	public int isRhapsodyFileType(String extension) {
		return extension.matches("(?i)\\.(rpy|sbs|cmp|omd|msc|std|ucd|tbv|ctd|cls)") ? 1 : 0;
	}

	public void notifyFileChanged(String fileName, int contentChanged) {
		log("file " + fileName + (contentChanged != 0 ? " changed" : " touched") + " in the IDE");
	}
}
