/*
 * Builds the binding object for a StandInNode and answers every member from that node's name,
 * GUID, attributes and properties. wrap picks the class: a node with no owner is a project, and
 * other nodes go by metaclass, then by whether they are a separate save unit. Lookups and
 * collections go back through node.wrapper(), and actions on the running application go through
 * StandInApplication.running().
 */
package com.torlavex.rhapsody.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the modelling application: the binding objects its model hands out.
 * Each subclasses the binding's RP* class and answers the members the project calls from the
 * StandInNode behind it, so no native method runs. Element, Unit and Project carry the same
 * element members because they extend three different binding classes.
 */
final class StandInElements {
	interface Wrapper {
		StandInNode node();
	}

	private StandInElements() {
	}

	static IRPModelElement wrap(StandInNode node) {
		String m = node.metaClass;
		if (node.owner == null)
			return new Project(node);
		if (m.equals("Package") || m.equals("Profile"))
			return new Package(node);
		if (m.equals("Component"))
			return new Component(node);
		if (m.equals("Configuration"))
			return new Configuration(node);
		if (m.equals("Stereotype"))
			return new Stereotype(node);
		if (m.equals("Tag"))
			return new Tag(node);
		if (m.equals("InteractionOccurrence"))
			return new InteractionOccurrence(node);
		if (m.equals("SequenceDiagram"))
			return new SequenceDiagram(node);
		if (m.equals("ObjectModelDiagram"))
			return new ObjectModelDiagram(node);
		if (m.endsWith("Diagram") || m.equals("Statechart") || m.equals("ActivityDiagram"))
			return new Diagram(node);
		if (m.equals("TableView"))
			return new TableView(node);
		if (node.isSeparateSaveUnit())
			return new Unit(node);
		return new Element(node);
	}

	static IRPModelElement element(StandInNode node) {
		return node == null ? null : node.wrapper();
	}

	static IRPCollection collection(List<StandInNode> nodes) {
		StandInCollection c = new StandInCollection();
		for (StandInNode n : nodes)
			c.add(n.wrapper());
		return c;
	}

	/**
	 * Elements of the metaclass: the direct children if the binding's int (named sorted) is 0, else
	 * all nested ones, sorted by name. The caller (002, with 1) collects the diagrams nested under
	 * a package whose own diagrams may be none.
	 */
	static IRPCollection nested(StandInNode node, String metaClass, int sorted) {
		List<StandInNode> found = node.nested(metaClass, sorted != 0);
		if (sorted != 0)
			Collections.sort(found, new Comparator<StandInNode>() {
				public int compare(StandInNode a, StandInNode b) {
					return a.name.compareTo(b.name);
				}
			});
		return collection(found);
	}

	static IRPTag tag(StandInNode node, String name) {
		for (StandInNode t : node.nested("Tag", false))
			if (t.name.equals(name))
				return (IRPTag) t.wrapper();
		return null;
	}

	static class Element extends RPModelElement implements Wrapper {
		final StandInNode node;

		Element(StandInNode node) {
			super(0);
			this.node = node;
		}

		public StandInNode node() {
			return node;
		}

		public String getName() {
			return node.name;
		}

		public void setName(String name) {
			node.name = name;
		}

		public String getGUID() {
			return node.guid;
		}

		public String getDisplayName() {
			return node.name;
		}

		public String getMetaClass() {
			return node.metaClass;
		}

		public String getFullPathName() {
			return node.fullPathName();
		}

		public String getFullPathNameIn() {
			return node.fullPathNameIn();
		}

		public IRPModelElement getOwner() {
			return element(node.owner);
		}

		public IRPProject getProject() {
			return (IRPProject) element(node.project());
		}

		public IRPUnit getSaveUnit() {
			return (IRPUnit) element(node.saveUnit());
		}

		public IRPCollection getNestedElements() {
			return collection(node.nested(null, false));
		}

		public IRPCollection getNestedElementsByMetaClass(String metaClass, int sorted) {
			return nested(node, metaClass, sorted);
		}

		public String getPropertyValue(String key) {
			return node.property(key);
		}

		public void setPropertyValue(String key, String value) {
			node.properties.put(key, value);
		}

		/**
		 * Both condition collections are ignored in this stub, so the plain property value comes
		 * back, unlike the application, which uses them to resolve the value in context.
		 */
		public String getPropertyValueConditional(String key, IRPCollection global, IRPCollection local) {
			return node.property(key);
		}

		public IRPTag getTag(String name) {
			return tag(node, name);
		}

		public void highLightElement() {
			StandInApplication.running().highLight(node);
		}

		public String getIconFileName() {
			return StandInIDE.icon(node);
		}

		/**
		 * Always an empty string in this stub, unlike the application, which answers the element's
		 * overlay icon file.
		 */
		public String getOverlayIconFileName() {
			return "";
		}

		/**
		 * In this stub this only writes a log line and returns 1, unlike the application, which
		 * selects the element in its model browser.
		 */
		public int locateInBrowser() {
			StandInApplication.running().log("located " + node.fullPathName() + " in the browser");
			return 1;
		}

		public void setStereotype(IRPStereotype stereotype) {
			node.attributes.put("stereotype", stereotype == null ? "" : stereotype.getName());
			StandInApplication.running().log("stereotype of " + node.fullPathName() + " set to " + node.attributes.get("stereotype"));
		}
	}

	static class Configuration extends Element implements IRPConfiguration {
		Configuration(StandInNode node) {
			super(node);
		}
	}

	static class Stereotype extends Element implements IRPStereotype {
		Stereotype(StandInNode node) {
			super(node);
		}
	}

	static class Tag extends Element implements IRPTag {
		Tag(StandInNode node) {
			super(node);
		}

		public String getValue() {
			String value = node.attributes.get("value");
			return value == null ? "" : value;
		}
	}

	/** A reference to a sequence diagram; the model file names it with ref=<path>. */
	static class InteractionOccurrence extends Element implements IRPInteractionOccurrence {
		InteractionOccurrence(StandInNode node) {
			super(node);
		}

		public void setReferenceSequenceDiagram(IRPSequenceDiagram sequenceDiagram) {
			node.attributes.put("ref", sequenceDiagram.getFullPathName());
			StandInApplication.running().log("reference of " + node.fullPathName() + " set to " + sequenceDiagram.getFullPathName());
		}
	}

	static class Unit extends RPUnit implements Wrapper {
		final StandInNode node;

		Unit(StandInNode node) {
			super(0);
			this.node = node;
		}

		public StandInNode node() {
			return node;
		}

		public String getName() {
			return node.name;
		}

		public void setName(String name) {
			node.name = name;
		}

		public String getGUID() {
			return node.guid;
		}

		public String getDisplayName() {
			return node.name;
		}

		public String getMetaClass() {
			return node.metaClass;
		}

		public String getFullPathName() {
			return node.fullPathName();
		}

		public String getFullPathNameIn() {
			return node.fullPathNameIn();
		}

		public IRPModelElement getOwner() {
			return element(node.owner);
		}

		public IRPProject getProject() {
			return (IRPProject) element(node.project());
		}

		public IRPUnit getSaveUnit() {
			return (IRPUnit) element(node.saveUnit());
		}

		public IRPCollection getNestedElements() {
			return collection(node.nested(null, false));
		}

		public IRPCollection getNestedElementsByMetaClass(String metaClass, int sorted) {
			return nested(node, metaClass, sorted);
		}

		public String getPropertyValue(String key) {
			return node.property(key);
		}

		public void setPropertyValue(String key, String value) {
			node.properties.put(key, value);
		}

		public String getPropertyValueConditional(String key, IRPCollection global, IRPCollection local) {
			return node.property(key);
		}

		public IRPTag getTag(String name) {
			return tag(node, name);
		}

		public void highLightElement() {
			StandInApplication.running().highLight(node);
		}

		public String getIconFileName() {
			return StandInIDE.icon(node);
		}

		public String getOverlayIconFileName() {
			return "";
		}

		public int locateInBrowser() {
			StandInApplication.running().log("located " + node.fullPathName() + " in the browser");
			return 1;
		}

		public String getLanguage() {
			return StandInIDE.language(node);
		}

		public IRPModelElement addNewAggr(String type, String name) {
			return StandInApplication.running().ide.addNew(node, type, name);
		}

		public String getCurrentDirectory() {
			return node.currentDirectory();
		}

		public String getFilename() {
			return node.filename();
		}

		public int isSeparateSaveUnit() {
			return node.isSeparateSaveUnit() ? 1 : 0;
		}

		/**
		 * applyToChildren is ignored in this stub: only this unit's language attribute is set, and
		 * its children are left as they are.
		 */
		public void setLanguage(String language, int applyToChildren) {
			node.attributes.put("language", language);
			StandInApplication.running().log("language of " + node.fullPathName() + " set to " + language);
		}
	}

	static class Package extends Unit implements IRPPackage {
		Package(StandInNode node) {
			super(node);
		}

		public IRPCollection getSequenceDiagrams() {
			return collection(node.nested("SequenceDiagram", false));
		}

		public IRPObjectModelDiagram addObjectModelDiagram(String name) {
			return (IRPObjectModelDiagram) node.add(new StandInNode("ObjectModelDiagram", name, null)).wrapper();
		}
	}

	static class Component extends Unit implements IRPComponent {
		Component(StandInNode node) {
			super(node);
		}
	}

	static class Diagram extends Unit implements IRPDiagram {
		Diagram(StandInNode node) {
			super(node);
		}
	}

	static class SequenceDiagram extends Diagram implements IRPSequenceDiagram {
		SequenceDiagram(StandInNode node) {
			super(node);
		}
	}

	static class ObjectModelDiagram extends Diagram implements IRPObjectModelDiagram {
		ObjectModelDiagram(StandInNode node) {
			super(node);
		}
	}

	static class TableView extends Unit implements IRPTableView {
		TableView(StandInNode node) {
			super(node);
		}
	}

	static class Project extends RPProject implements Wrapper {
		final StandInNode node;

		Project(StandInNode node) {
			super(0);
			this.node = node;
		}

		public StandInNode node() {
			return node;
		}

		public String getName() {
			return node.name;
		}

		public void setName(String name) {
			node.name = name;
		}

		public String getGUID() {
			return node.guid;
		}

		public String getDisplayName() {
			return node.name;
		}

		public String getMetaClass() {
			return node.metaClass;
		}

		public String getFullPathName() {
			return node.fullPathName();
		}

		public String getFullPathNameIn() {
			return node.fullPathNameIn();
		}

		public IRPModelElement getOwner() {
			return null;
		}

		public IRPProject getProject() {
			return this;
		}

		public IRPUnit getSaveUnit() {
			return this;
		}

		public IRPCollection getNestedElements() {
			return collection(node.nested(null, false));
		}

		public IRPCollection getNestedElementsByMetaClass(String metaClass, int sorted) {
			return nested(node, metaClass, sorted);
		}

		public String getPropertyValue(String key) {
			return node.property(key);
		}

		public void setPropertyValue(String key, String value) {
			node.properties.put(key, value);
		}

		public String getPropertyValueConditional(String key, IRPCollection global, IRPCollection local) {
			return node.property(key);
		}

		public IRPTag getTag(String name) {
			return tag(node, name);
		}

		public void highLightElement() {
			StandInApplication.running().highLight(node);
		}

		public String getIconFileName() {
			return StandInIDE.icon(node);
		}

		public String getOverlayIconFileName() {
			return "";
		}

		public int locateInBrowser() {
			StandInApplication.running().log("located " + node.fullPathName() + " in the browser");
			return 1;
		}

		public String getLanguage() {
			return StandInIDE.language(node);
		}

		public IRPModelElement addNewAggr(String type, String name) {
			return StandInApplication.running().ide.addNew(node, type, name);
		}

		public int isModifiedRecursive() {
			return StandInApplication.running().ide.modified.contains(node) ? 1 : 0;
		}

		public void save() {
			StandInApplication.running().ide.save(node);
		}

		public void saveAs(String fileName) {
			StandInApplication.running().ide.saveAs(node, fileName);
		}

		public void close() {
			StandInApplication.running().ide.close(node);
		}

		public String getCurrentDirectory() {
			return node.currentDirectory();
		}

		public String getFilename() {
			return node.filename();
		}

		public int isSeparateSaveUnit() {
			return 1;
		}

		public IRPCollection getSequenceDiagrams() {
			return collection(node.nested("SequenceDiagram", false));
		}

		public IRPObjectModelDiagram addObjectModelDiagram(String name) {
			return (IRPObjectModelDiagram) node.add(new StandInNode("ObjectModelDiagram", name, null)).wrapper();
		}

		public IRPModelElement findElementByGUID(String guid) {
			return element(node.findByGUID(guid));
		}

		public IRPCollection getComponents() {
			return collection(node.nested("Component", false));
		}

		public IRPComponent getActiveComponent() {
			return (IRPComponent) element(active(node.nested("Component", false)));
		}

		public IRPConfiguration getActiveConfiguration() {
			StandInNode component = active(node.nested("Component", false));
			return component == null ? null : (IRPConfiguration) element(active(component.nested("Configuration", false)));
		}

		public void becomeActiveProject() {
			StandInApplication.running().setActiveProject(node);
		}

		/** A new component has one configuration, which the application names DefaultConfig. */
		public IRPComponent addComponent(String name) {
			StandInNode component = node.add(new StandInNode("Component", name, null));
			component.attributes.put("file", name + ".cmp");
			component.add(new StandInNode("Configuration", "DefaultConfig", null));
			StandInApplication.running().log("component " + name + " added to " + node.name);
			return (IRPComponent) component.wrapper();
		}

		public void setActiveComponent(String name) {
			StandInNode component = node.findByPath(name);
			if (component == null || !component.metaClass.equals("Component"))
				throw new RhapsodyRuntimeException("No component " + name + " in " + node.name);
			for (StandInNode c : node.nested("Component", false))
				c.attributes.remove("active");
			component.attributes.put("active", "true");
			StandInApplication.running().log("active component " + name);
		}

		public IRPCollection getAllStereotypes() {
			return collection(node.nested("Stereotype", true));
		}
	}

	/** The one flagged "active", else the first. */
	static StandInNode active(List<StandInNode> nodes) {
		for (StandInNode n : nodes)
			if (n.attributes.containsKey("active"))
				return n;
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	static List<Object> items(IRPCollection c) {
		return c == null ? new ArrayList<Object>() : ((StandInCollection) c).items;
	}
}
