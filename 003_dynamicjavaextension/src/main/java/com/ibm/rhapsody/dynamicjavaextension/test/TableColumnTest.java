package com.ibm.rhapsody.dynamicjavaextension.test;

import com.ibm.rhapsody.dynamicjavaextension.compiler.plugin.DynamicInstance;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

import java.util.Collections;

/**
 * Plays the table view for one column of user code: the sample model's layout ElementsLayout and
 * view ElementsTable, one row a class of the selected element's package.
 */
public class TableColumnTest {

	/**
	 * Needs a running application with the sample model open and a class selected, so that the
	 * rows are the classes of its owner.
	 */
	public static void main(String[] args) throws Exception {
		IRPApplication app = RhapsodyAppServer.getActiveRhapsodyApplication();
		IRPProject project = app.activeProject();
		String layout = "GUID-5e8b0d3a-layout";
		String view = "GUID-0f4c6b72-table";
		DynamicInstance column = new DynamicInstance(app, layout, "1", "Name", Collections.<String>emptySet(),
				Collections.singleton("com.torlavex.rhapsody.core.*"), "Text",
				"return element.getFullPathName();",
				"element.setName(newValue);\n\t\treturn true;",
				"java.util.List<String> names = new java.util.ArrayList<String>();\n"
				+ "\t\tIRPCollection classes = element.getOwner().getNestedElementsByMetaClass(\"Class\", 0);\n"
				+ "\t\tfor (int i = 1; i <= classes.getCount(); i++)\n"
				+ "\t\t\tnames.add(((IRPModelElement)classes.getItem(i)).getName());\n"
				+ "\t\treturn names;",
				false, false);
		// Errors go to the output window Log; the calls below then answer "Error compiling user code".
		column.compile();

		// Rows are numbered from 1, as in every IRPCollection; the loop reads rows 1 and 2, so the
		// package needs at least two classes.
		IRPCollection rows = app.getSelectedElement().getOwner().getNestedElementsByMetaClass("Class", 0);
		for (int row = 1; row <= 2; row++) {
			String guid = ((IRPModelElement)rows.getItem(row)).getGUID();
			System.out.println("Getter, row " + row + ": " + column.executeGetter(view, guid, row, 1));
		}
		IRPModelElement first = (IRPModelElement)rows.getItem(1);
		// oldValue is the class's current name and newValue "Motor". The setter code renames the
		// class in the model, and the new name remains after the run.
		boolean set = column.executeSetter(view, first.getGUID(), 1, 1, first.getName(), "Motor", false);
		// The class is looked up again by GUID, so the name is read from the model.
		System.out.println("Setter: " + set + ", name read back: " + project.findElementByGUID(first.getGUID()).getName());
		// The picker lists the names of all classes in the first class's owner, now including
		// Motor.
		System.out.println("Picker: " + column.executePicker(view, first.getGUID(), 1, 1, first.getName()));
	}
}
