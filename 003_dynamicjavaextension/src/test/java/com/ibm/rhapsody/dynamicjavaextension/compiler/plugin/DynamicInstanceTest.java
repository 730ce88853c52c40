package com.ibm.rhapsody.dynamicjavaextension.compiler.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Plays the table view: a column of user code over the elements of the stand-in's sample model.
 */
class DynamicInstanceTest {
	static final String LAYOUT = "GUID-5e8b0d3a-layout";
	static final String VIEW = "GUID-0f4c6b72-table";
	static final String ENGINE = "GUID-3c2d9e11-engine";

	final IRPApplication app = RhapsodyAppServer.getActiveRhapsodyApplication();
	final IRPProject project = app.activeProject();

	/**
	 * Columns differ only in cell type and the three code bodies; every other argument stays
	 * fixed.
	 */
	DynamicInstance column(String cellType, String getter, String setter, String picker) {
		return new DynamicInstance(app, LAYOUT, "2", "Owner", Collections.<String>emptySet(),
				Collections.singleton("com.torlavex.rhapsody.core.*"), cellType, getter, setter, picker, true, true);
	}

	@Test
	void getterSetterAndPickerComputeOnModelElements() {
		DynamicInstance column = column("Object",
				"return element.getOwner();",
				"element.setName(element.getName() + \"_in_\" + newValue.getName()); return isNewSelected;",
				"return java.util.Arrays.asList(element, element.getOwner());");
		column.compile();
		assertEquals(0, column.getErrorsCount());
		// Object values cross as GUIDs: the getter's owner comes back as its GUID, and the
		// picker's list of Engine and its owner is joined with a comma into ENGINE,sensors.
		String sensors = project.findElementByGUID(ENGINE).getOwner().getGUID();
		assertEquals(sensors, column.executeGetter(VIEW, ENGINE, 1, 2));
		assertEquals(ENGINE + "," + sensors, column.executePicker(VIEW, ENGINE, 1, 2, sensors));

		// The setter returns isNewSelected, here true, and appends the name of newValue, the
		// element for GUID sensors, so Engine becomes Engine_in_Sensors.
		assertTrue(column.executeSetter(VIEW, ENGINE, 1, 2, sensors, sensors, true));
		assertEquals("Engine_in_Sensors", project.findElementByGUID(ENGINE).getName());
		project.findElementByGUID(ENGINE).setName("Engine");
	}

	@Test
	void aSetterOrPickerThatThrowsGivesFalseOrNoChoices() {
		DynamicInstance column = column("Text", "return element.getName();",
				"throw new IllegalStateException(\"read only\");", "throw new IllegalStateException(\"no choices\");");
		column.compile();
		// User code that throws gives false from the setter and an empty answer from the picker,
		// not an exception.
		assertFalse(column.executeSetter(VIEW, ENGINE, 1, 2, "Engine", "Motor", false));
		assertEquals("", column.executePicker(VIEW, ENGINE, 1, 2, "Engine"));
	}

	@Test
	void aFailedCompileIsLoggedToTheOutputWindow() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped to capture the output window text; the finally puts it back even
		// if compile throws.
		System.setOut(new PrintStream(out, true));
		DynamicInstance column = column("Text", "return element.getNoSuchThing();", "", "");
		try {
			column.compile();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(1, column.getErrorsCount());
		assertTrue(out.toString().contains("[Log] Error: TableLayout ElementsLayout in Views, Column 2 (Owner)"), out.toString());
		assertTrue(out.toString().contains("Compilation failed with 1 errors"), out.toString());
		assertEquals("Error compiling user code", column.executeGetter(VIEW, ENGINE, 1, 2));
	}
}
