package com.torlavex.rhapsody.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the modelling application: what it does for an IDE that hosts it (the
 * platform-integration plug-ins). Projects are opened, inserted, created, saved and closed (a
 * project file is a model file, format in StandInNode; each separate save unit is also written to
 * its own file in the "<project>_rpy" folder); renames made from the command port can be undone
 * and redone; code generation writes one header and one source file a class into the folder of
 * the active component and configuration, and the code generator answers the file names and the
 * annotation lines in them; the edit operations act on the selection; the search manager searches
 * the model's names; the embedded views the IDE opens print the commands they get; and the
 * commands whose results the IDE reads back are answered from this state.
 */
final class StandInIDE {
	final StandInApplication app;
	String currentDirectory = System.getProperty("user.dir");
	/** Dynamic model-code associativity: None, CodeGen, RoundTrip or Bidirectional. */
	String dmca = "CodeGen";
	boolean animating;
	final Set<StandInNode> modified = new HashSet<StandInNode>();
	final LinkedList<String[]> undo = new LinkedList<String[]>();
	final LinkedList<String[]> redo = new LinkedList<String[]>();
	final List<StandInNode> clipboard = new ArrayList<StandInNode>();
	final List<View> views = new ArrayList<View>();
	final List<StandInNode> searchResults = new ArrayList<StandInNode>();
	final Selection selection = new Selection();
	final CodeGenerator codeGenerator = new CodeGenerator();
	final SearchManager searchManager = new SearchManager();

	StandInIDE(StandInApplication app) {
		this.app = app;
	}

	/** The IDE managers connected to any of the application's IDE registries. */
	List<RPExternalIDEManager> ideManagers() {
		List<RPExternalIDEManager> all = new ArrayList<RPExternalIDEManager>();
		synchronized (app.registries) {
			for (StandInIDERegistry r : app.registries.values())
				all.addAll(r.managers);
		}
		return all;
	}

	static IRPCollection strings(String... items) {
		StandInCollection c = new StandInCollection();
		for (String s : items)
			c.add(s);
		return c;
	}

	static void put(IRPCollection out, Object item) {
		if (out != null)
			((StandInCollection) out).add(item);
	}

	static String item(IRPCollection in, int index) {
		Object o = in == null ? null : in.getItem(index);
		return o == null ? "" : o.toString();
	}

	// ---------------------------------------------------------------- projects

	static File projectFile(StandInNode prj) {
		return new File(prj.currentDirectory(), prj.filename());
	}

	/** Opens a project file (made active) or inserts it; an open project of that file or name is returned as it is. */
	IRPProject open(String fileName, boolean makeActive) {
		File file = new File(fileName).getAbsoluteFile();
		StandInNode prj = null;
		for (StandInNode p : app.projects)
			if (projectFile(p).getAbsoluteFile().equals(file) || file.getName().equals(p.name + ".rpy"))
				prj = p;
		if (prj == null) {
			List<StandInNode> loaded;
			try {
				loaded = StandInNode.parse(file, new ArrayList<StandInNode>());
			} catch (IOException e) {
				throw new RhapsodyRuntimeException("Can't open the project " + fileName + ": " + e.getMessage());
			}
			if (loaded.isEmpty())
				throw new RhapsodyRuntimeException("No project in " + fileName);
			prj = loaded.get(0);
			app.projects.add(prj);
			app.log("project " + prj.name + " opened from " + file);
		}
		if (makeActive || app.activeProject == null)
			app.setActiveProject(prj);
		return (IRPProject) prj.wrapper();
	}

	/** A new project in the folder, with a package, a component and a configuration; saved at once. */
	IRPProject create(String location, String name, String language) {
		StandInNode prj = new StandInNode("Project", name, null);
		prj.attributes.put("dir", new File(location).getAbsolutePath());
		prj.attributes.put("language", language.isEmpty() ? "C++" : language);
		prj.add(new StandInNode("Package", "Default", null)).attributes.put("file", "Default.sbs");
		StandInNode component = prj.add(new StandInNode("Component", "DefaultComponent", null));
		component.attributes.put("file", "DefaultComponent.cmp");
		component.attributes.put("active", "true");
		component.add(new StandInNode("Configuration", "DefaultConfig", null)).attributes.put("active", "true");
		app.projects.add(prj);
		app.setActiveProject(prj);
		save(prj);
		app.log("project " + name + " created in " + location);
		return (IRPProject) prj.wrapper();
	}

	/** Writes the project file (the whole model) and one file a separate save unit. */
	void save(StandInNode prj) {
		try {
			write(projectFile(prj), prj);
			for (StandInNode unit : prj.nested(null, true))
				if (unit.attributes.containsKey("file"))
					write(new File(unit.currentDirectory(), unit.filename()), unit);
		} catch (IOException e) {
			throw new RhapsodyRuntimeException("Can't save " + prj.name + ": " + e.getMessage());
		}
		modified.remove(prj);
		app.log("project " + prj.name + " saved to " + projectFile(prj));
	}

	void saveAs(StandInNode prj, String fileName) {
		File file = new File(fileName).getAbsoluteFile();
		prj.name = file.getName().replaceFirst("\\.rpy$", "");
		prj.attributes.put("dir", file.getParent());
		save(prj);
	}

	private static void write(File file, StandInNode node) throws IOException {
		StringBuilder text = new StringBuilder();
		write(node, "", text);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void write(StandInNode n, String indent, StringBuilder out) {
		out.append(indent).append(n.metaClass).append(' ').append(n.name).append(" guid=").append(n.guid.replace(' ', '-'));
		for (Map.Entry<String, String> a : n.attributes.entrySet())
			if (!a.getKey().equals("dir"))
				out.append(' ').append(a.getKey()).append('=').append(a.getValue());
		out.append('\n');
		for (Map.Entry<String, String> p : n.properties.entrySet())
			out.append(indent).append("  property ").append(p.getKey()).append(' ').append(p.getValue()).append('\n');
		for (StandInNode c : n.children)
			write(c, indent + "  ", out);
	}

	/** Closes a project, telling the listeners before and after. */
	void close(StandInNode prj) {
		for (RPApplicationListener l : app.listeners)
			l.beforeProjectClose((IRPProject) prj.wrapper());
		app.projects.remove(prj);
		if (app.activeProject == prj)
			app.setActiveProject(app.projects.isEmpty() ? null : app.projects.get(0));
		app.selection.removeIf(n -> n.project() == prj);
		modified.remove(prj);
		app.log("project " + prj.name + " closed");
		for (RPApplicationListener l : app.listeners)
			l.afterProjectClose(prj.name);
	}

	void changed(StandInNode node) {
		modified.add(node.project());
	}

	/** A new element of the metaclass under the owner. */
	IRPModelElement addNew(StandInNode owner, String metaClass, String name) {
		StandInNode n = owner.add(new StandInNode(metaClass, name, null));
		changed(n);
		app.log("added " + metaClass + " " + n.fullPathName());
		return n.wrapper();
	}

	static String language(StandInNode n) {
		String language = n.project().attributes.get("language");
		return language == null ? "C++" : language;
	}

	/** The icon of the element's metaclass in the installation (rhapsody.home/icons), else the general one. */
	static String icon(StandInNode n) {
		File icons = new File(System.getProperty("rhapsody.home", "."), "icons");
		File icon = new File(icons, (n.owner == null ? "Project" : n.metaClass) + ".gif");
		return (icon.exists() ? icon : new File(icons, "Element.gif")).getAbsolutePath();
	}

	// ---------------------------------------------------------------- undo and redo of renames

	void rename(StandInNode node, String name) {
		undo.push(new String[] { node.guid, node.name, name });
		redo.clear();
		node.name = name;
		changed(node);
	}

	int undoOrRedo(LinkedList<String[]> from, LinkedList<String[]> to, boolean back) {
		if (from.isEmpty())
			return 0;
		String[] change = from.pop();
		StandInNode node = app.find(change[0]);
		if (node == null)
			return 0;
		node.name = back ? change[1] : change[2];
		changed(node);
		to.push(change);
		app.log((back ? "undone: " : "redone: ") + "rename " + change[1] + " to " + change[2]);
		return 1;
	}

	// ---------------------------------------------------------------- code generation

	/** The folder of the active component and configuration: <project>/<component>/<configuration>. */
	static File configurationFolder(StandInNode prj) {
		StandInNode component = StandInElements.active(prj.nested("Component", false));
		StandInNode config = component == null ? null : StandInElements.active(component.nested("Configuration", false));
		if (config == null)
			return new File(prj.currentDirectory());
		return new File(new File(prj.currentDirectory(), component.name), config.name);
	}

	static String annotation(StandInNode n) {
		return "//## " + n.metaClass.toLowerCase() + " " + n.name;
	}

	/** Generates one header and one source file a class (the selected ones for "ClassesSelected"). */
	void generate(String scope) {
		StandInNode prj = app.activeProject;
		if (prj == null)
			return;
		File folder = configurationFolder(prj);
		List<StandInNode> classes = prj.nested("Class", true);
		if (scope.endsWith("ClassesSelected"))
			classes.retainAll(app.selection);
		else if (scope.equals("ConfigFiles"))
			classes.clear();
		try {
			folder.mkdirs();
			for (StandInNode c : classes) {
				Files.write(new File(folder, c.name + ".h").toPath(), (annotation(c) + "\nclass " + c.name
						+ " {\npublic:\n    " + c.name + "();\n};\n").getBytes(StandardCharsets.UTF_8));
				Files.write(new File(folder, c.name + ".cpp").toPath(), ("#include \"" + c.name + ".h\"\n\n" + annotation(c)
						+ "\n" + c.name + "::" + c.name + "() {\n}\n").getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			app.log("code generation failed: " + e.getMessage());
			return;
		}
		app.log("generated " + classes.size() * 2 + " files in " + folder);
		for (RPExternalIDEManager m : ideManagers())
			m.onNotifyMessage("RefreshWorkspaceRequest", strings(folder.getAbsolutePath()), null);
	}

	/** Deletes the generated files of classes the model no longer has. */
	void cleanRedundant() {
		if (app.activeProject == null)
			return;
		File[] files = configurationFolder(app.activeProject).listFiles();
		for (File f : files == null ? new File[0] : files) {
			String base = f.getName().replaceFirst("\\.(h|cpp)$", "");
			if (!base.equals(f.getName()) && classNamed(app.activeProject, base) == null && f.delete())
				app.log("deleted redundant " + f);
		}
	}

	static StandInNode classNamed(StandInNode prj, String name) {
		for (StandInNode c : prj.nested("Class", true))
			if (c.name.equals(name))
				return c;
		return null;
	}

	/** The element whose annotation is the nearest at or above the line (1-based) of the file or text. */
	IRPModelElement elementFromSource(String fileOrText, int isText, int line) {
		String text = fileOrText;
		if (isText == 0)
			try {
				text = new String(Files.readAllBytes(new File(fileOrText).toPath()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				return null;
			}
		String[] lines = text.split("\n", -1);
		Pattern p = Pattern.compile("//## (\\w+) (\\S+)");
		for (int i = Math.min(line, lines.length) - 1; i >= 0; i--) {
			Matcher m = p.matcher(lines[i]);
			if (m.find() && app.activeProject != null)
				for (StandInNode n : app.activeProject.nested(null, true))
					if (n.name.equals(m.group(2)) && n.metaClass.equalsIgnoreCase(m.group(1)))
						return n.wrapper();
		}
		return null;
	}

	/** The code generator: a class's generated files, and the annotation line for an element. */
	final class CodeGenerator implements IRPCodeGenerator {
		public IRPCollection getGeneratedFileNames(IRPModelElement element) {
			StandInNode c = StandInNode.of(element);
			while (c != null && !c.metaClass.equals("Class"))
				c = c.owner;
			StandInCollection files = new StandInCollection();
			if (c != null) {
				File folder = configurationFolder(c.project());
				files.add(new File(folder, c.name + ".h").getAbsolutePath());
				files.add(new File(folder, c.name + ".cpp").getAbsolutePath());
			}
			return files;
		}

		public IRPCollection getCodeAnnotations(IRPModelElement element, int fullPaths) {
			return strings(annotation(StandInNode.of(element)));
		}
	}

	// ---------------------------------------------------------------- edit operations on the selection

	final class Selection extends RPSelection {
		Selection() {
			super(0);
		}

		private boolean editable() {
			if (app.selection.isEmpty())
				return false;
			for (StandInNode n : app.selection)
				if (n.owner == null)
					return false;
			return true;
		}

		public int canCopy() {
			return editable() ? 1 : 0;
		}

		public int canCut() {
			return editable() ? 1 : 0;
		}

		public int canDelete() {
			return editable() ? 1 : 0;
		}

		public int canPaste() {
			return clipboard.isEmpty() || app.selection.isEmpty() ? 0 : 1;
		}

		public int copySelected() {
			if (!editable())
				return 0;
			clipboard.clear();
			clipboard.addAll(app.selection);
			app.log("copied " + names(clipboard));
			return 1;
		}

		public int cutSelected() {
			return copySelected() == 1 ? remove("cut") : 0;
		}

		public int deleteSelected() {
			return editable() ? remove("deleted") : 0;
		}

		private int remove(String what) {
			for (StandInNode n : app.selection) {
				changed(n);
				n.owner.children.remove(n);
			}
			app.log(what + " " + names(app.selection));
			app.selection.clear();
			return 1;
		}

		public int pasteSelected() {
			if (canPaste() == 0)
				return 0;
			StandInNode target = app.selection.get(0);
			for (StandInNode n : clipboard)
				target.add(copy(n));
			changed(target);
			app.log("pasted " + names(clipboard) + " into " + target.fullPathName());
			return 1;
		}
	}

	static StandInNode copy(StandInNode n) {
		StandInNode c = new StandInNode(n.metaClass, n.name, null);
		c.attributes.putAll(n.attributes);
		c.properties.putAll(n.properties);
		for (StandInNode child : n.children)
			c.add(copy(child));
		return c;
	}

	static String names(List<StandInNode> nodes) {
		List<String> names = new ArrayList<String>();
		for (StandInNode n : nodes)
			names.add(n.fullPathName());
		return names.toString();
	}

	// ---------------------------------------------------------------- search

	/** A search: text, case, whole word, scope (with or without descendants) and find-as mode. */
	final class Query extends RPSearchQuery {
		String text = "";
		int matchCase;
		int wholeWord;
		int descendants = 1;
		StandInNode scope;
		char findAs = 1;

		Query() {
			super(0);
		}

		public void setSearchText(String s) {
			text = s;
		}

		public String getSearchText() {
			return text;
		}

		public void setMatchCase(int v) {
			matchCase = v;
		}

		public void setMatchWholeWord(int v) {
			wholeWord = v;
		}

		public void setIncludeDescendants(int v) {
			descendants = v;
		}

		public void setSearchScopeObject(IRPModelElement scopeElement) {
			scope = StandInNode.of(scopeElement);
		}

		public void setSearchFindAsOption(char option) {
			findAs = option;
		}
	}

	/** Find-as 0 is the exact string, 1 a wildcard pattern (* and ?), 2 a regular expression. */
	static Pattern pattern(Query q) {
		String regex;
		if (q.findAs == 2)
			regex = q.text;
		else if (q.findAs == 1)
			regex = Pattern.quote(q.text).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
		else
			regex = Pattern.quote(q.text);
		return Pattern.compile(regex, q.matchCase != 0 ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	/** The elements under the scope (the active project if none) whose names match. */
	List<StandInNode> search(Query q) {
		List<StandInNode> found = new ArrayList<StandInNode>();
		StandInNode scope = q.scope != null ? q.scope : app.activeProject;
		if (scope == null)
			return found;
		Pattern p = pattern(q);
		for (StandInNode n : scope.nested(null, q.descendants != 0)) {
			Matcher m = p.matcher(n.name);
			if (q.wholeWord != 0 ? m.matches() : m.find())
				found.add(n);
		}
		return found;
	}

	final class SearchManager implements IRPSearchManager {
		public IRPSearchQuery createSearchQuery() {
			return new Query();
		}

		public void searchAndShowResults(IRPSearchQuery query) {
			searchResults.clear();
			searchResults.addAll(search((Query) query));
			app.log("search '" + query.getSearchText() + "' found " + names(searchResults));
		}
	}

	// ---------------------------------------------------------------- embedded views

	/** A view of the application embedded in the IDE: prints the commands it gets. */
	final class View implements IRPAXViewCtrl {
		final String name;

		View(String name) {
			this.name = name;
		}

		public void executeCommand(String command, IRPCollection parameters, IRPCollection errors) {
			app.log("view " + name + ": " + command + (parameters == null ? "" : " " + parameters));
			if (command.equals("GetTitle"))
				put(errors, app.selection.isEmpty() ? "" : app.selection.get(0).name);
		}

		public String toString() {
			return "view " + name;
		}
	}

	View openView(String name) {
		View v = new View(name);
		views.add(v);
		app.log("opened the view " + name);
		return v;
	}

	// ---------------------------------------------------------------- answers

	/** Answers the IDE's commands; false for a command this part does not know. */
	boolean answer(String command, IRPCollection in, IRPCollection out) {
		String[] w = command.split(" ");
		if (command.startsWith("RhpDebug") && command.endsWith("ActionIsEnabled")) {
			put(out, animating ? "TRUE" : "FALSE");
		} else if (command.equals("RhpDebugAnimationModeAction") && !animating) {
			animating = true;
			for (RPExternalIDEManager m : ideManagers())
				m.onNotifyMessage("AnimationInit", new StandInCollection(), null);
		} else if (command.equals("RhpDebugQuitAnimationAction")) {
			animating = false;
		} else if (w[0].equals("CGDMCA") && w.length == 3) {
			if (w[2].equals("Set"))
				dmca = w[1];
			else
				put(out, dmca.equals(w[1]) ? "TRUE" : "FALSE");
		} else if (w[0].equals("CodeGen") && w.length > 1) {
			if (w[1].equals("CleanRedundant"))
				cleanRedundant();
			else
				generate(w[w.length - 1]);
		} else if (command.equals("GetRhapsodyBinDir")) {
			String home = System.getProperty("rhapsody.home");
			put(out, home == null ? "" : new File(home, "bin").getAbsolutePath());
		} else if (command.equals("RhpGetHelpersList")) {
			if (app.activeProject != null)
				for (StandInNode h : app.activeProject.nested("Helper", true))
					put(out, h.name);
		} else if (command.equals("RhpRunHelperCommand")) {
			app.log("helper " + item(in, 1) + " run");
		} else if (command.equals("RhpReadCurrentDirectory")) {
			put(out, currentDirectory);
		} else if (command.equals("RhpResetCurrentDirectory")) {
			currentDirectory = item(in, 1);
		} else if (command.equals("ImportRhpProject")) {
			put(out, open(item(in, 1), false));
		} else if (command.equals("createNewProject")) {
			create(item(in, 1), item(in, 2), item(in, 3));
		} else if (command.equals("ProjectDeletedFromEclipseWorkspace")) {
			for (RPExternalIDEManager m : ideManagers()) {
				StandInCollection args = new StandInCollection();
				args.add(in.getItem(1));
				args.add("FALSE");
				m.onNotifyMessage(command, args, null);
			}
		} else if (command.equals("RhpChangeProjectLocation")) {
			StandInNode.of((IRPModelElement) in.getItem(1)).attributes.put("dir", item(in, 2));
		} else if (command.startsWith("SelectActive") && app.activeProject != null) {
			selectNextActive(w[0].substring("SelectActive".length()));
		} else if (command.equals("SelectModelElement")) {
			if (!app.selection.isEmpty())
				put(out, app.selection.get(0).wrapper());
		} else
			return false;
		return true;
	}

	/** The application's chooser of the active project, component or configuration: here the next one. */
	void selectNextActive(String what) {
		if (what.equals("Project")) {
			int i = app.projects.indexOf(app.activeProject);
			app.setActiveProject(app.projects.get((i + 1) % app.projects.size()));
		} else {
			StandInNode owner = app.activeProject;
			if (what.equals("Configuration"))
				owner = StandInElements.active(owner.nested("Component", false));
			if (owner == null)
				return;
			List<StandInNode> choices = owner.nested(what.equals("Configuration") ? "Configuration" : "Component", false);
			if (choices.isEmpty())
				return;
			StandInNode current = StandInElements.active(choices);
			for (StandInNode n : choices)
				n.attributes.remove("active");
			StandInNode next = choices.get((choices.indexOf(current) + 1) % choices.size());
			next.attributes.put("active", "true");
			app.log("active " + what.toLowerCase() + " is " + next.name);
		}
		for (RPExternalIDEManager m : ideManagers())
			m.refreshRequest();
	}
}
