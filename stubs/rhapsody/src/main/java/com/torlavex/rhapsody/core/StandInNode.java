package com.torlavex.rhapsody.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the modelling application: one element of its in-memory model, with
 * what the application keeps for it (metaclass, name, GUID, owner, nested elements, properties,
 * the file of a save unit). The wrapper the binding's callers see is created from it by
 * StandInElements.
 *
 * The model file (parse) has one element a line, nested by indentation:
 * <pre>
 *   Project Demo file=Demo.rpy
 *     Package Sensors file=Sensors.sbs
 *       Class Engine
 *       property CG.Class.Generate True
 *       Tag IDEProject value=DemoIDE
 * </pre>
 * A line is "MetaClass Name key=value ...", or, for the element above it, "property Name Value"
 * or a flag: "selected" (the selected element), "active" (active component or configuration).
 */
final class StandInNode {
	final String metaClass;
	String name;
	final String guid;
	StandInNode owner;
	final List<StandInNode> children = new ArrayList<StandInNode>();
	final Map<String, String> properties = new LinkedHashMap<String, String>();
	final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private IRPModelElement wrapper;

	StandInNode(String metaClass, String name, String guid) {
		this.metaClass = metaClass;
		this.name = name;
		this.guid = guid != null ? guid : "GUID " + UUID.randomUUID();
	}

	StandInNode add(StandInNode child) {
		child.owner = this;
		children.add(child);
		return child;
	}

	/** The binding object for this element, created once so that callers can compare with ==. */
	IRPModelElement wrapper() {
		if (wrapper == null)
			wrapper = StandInElements.wrap(this);
		return wrapper;
	}

	static StandInNode of(IRPModelElement element) {
		return element == null ? null : ((StandInElements.Wrapper) element).node();
	}

	StandInNode project() {
		StandInNode n = this;
		while (n.owner != null)
			n = n.owner;
		return n;
	}

	/** Names from below the project down to this element, joined by "::". */
	String fullPathName() {
		if (owner == null)
			return name;
		if (owner.owner == null)
			return name;
		return owner.fullPathName() + "::" + name;
	}

	String fullPathNameIn() {
		return owner == null || owner.owner == null ? name : name + " in " + owner.fullPathName();
	}

	/** The element's own value, else its owners', else "". */
	String property(String key) {
		for (StandInNode n = this; n != null; n = n.owner)
			if (n.properties.containsKey(key))
				return n.properties.get(key);
		return "";
	}

	StandInNode findByGUID(String id) {
		if (guid.equals(id))
			return this;
		for (StandInNode c : children) {
			StandInNode found = c.findByGUID(id);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Resolves "A::B::C" below this element, one name a level. */
	StandInNode findByPath(String path) {
		StandInNode n = this;
		for (String part : path.split("::")) {
			StandInNode next = null;
			for (StandInNode c : n.children)
				if (c.name.equals(part) && next == null)
					next = c;
			if (next == null)
				return null;
			n = next;
		}
		return n;
	}

	List<StandInNode> nested(String ofMetaClass, boolean recursive) {
		List<StandInNode> found = new ArrayList<StandInNode>();
		for (StandInNode c : children) {
			if (ofMetaClass == null || c.metaClass.equals(ofMetaClass))
				found.add(c);
			if (recursive)
				found.addAll(c.nested(ofMetaClass, true));
		}
		return found;
	}

	boolean isSeparateSaveUnit() {
		return owner == null || attributes.containsKey("file");
	}

	String filename() {
		if (attributes.containsKey("file"))
			return attributes.get("file");
		return owner == null ? name + ".rpy" : "";
	}

	/** The project's folder for the project itself, its "<name>_rpy" folder for the other units. */
	String currentDirectory() {
		StandInNode prj = project();
		String dir = prj.attributes.get("dir");
		return this == prj ? dir : dir + File.separator + prj.name + "_rpy";
	}

	/** The nearest separate save unit holding this element (the element itself if it is one). */
	StandInNode saveUnit() {
		StandInNode n = this;
		while (!n.isSeparateSaveUnit())
			n = n.owner;
		return n;
	}

	/**
	 * Reads a model file into its projects. A project's folder is its "dir" attribute, else the
	 * model file's folder. Elements flagged "selected" are added to selection.
	 */
	static List<StandInNode> parse(File file, List<StandInNode> selection) throws IOException {
		List<StandInNode> projects = new ArrayList<StandInNode>();
		List<StandInNode> open = new ArrayList<StandInNode>();
		List<Integer> indents = new ArrayList<Integer>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String text = line.trim();
			if (text.isEmpty() || text.startsWith("#"))
				continue;
			int indent = line.indexOf(text.charAt(0));
			while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
				indents.remove(indents.size() - 1);
				open.remove(open.size() - 1);
			}
			String[] words = text.split("\\s+", 3);
			StandInNode current = open.isEmpty() ? null : open.get(open.size() - 1);
			if (Character.isLowerCase(words[0].charAt(0))) {
				if (current == null)
					throw new IOException(file + ": '" + text + "' before any element");
				if (words[0].equals("property"))
					current.properties.put(words[1], words.length > 2 ? words[2] : "");
				else if (words[0].equals("selected"))
					selection.add(current);
				else
					current.attributes.put(words[0], "true");
				continue;
			}
			Map<String, String> attrs = new LinkedHashMap<String, String>();
			if (words.length > 2)
				for (String pair : words[2].split("\\s+")) {
					int eq = pair.indexOf('=');
					attrs.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "true" : pair.substring(eq + 1));
				}
			StandInNode node = new StandInNode(words[0], words.length > 1 ? words[1] : "", attrs.remove("guid"));
			node.attributes.putAll(attrs);
			if (current == null) {
				if (!node.attributes.containsKey("dir"))
					node.attributes.put("dir", file.getAbsoluteFile().getParent());
				projects.add(node);
			} else
				current.add(node);
			open.add(node);
			indents.add(indent);
		}
		return projects;
	}
}
