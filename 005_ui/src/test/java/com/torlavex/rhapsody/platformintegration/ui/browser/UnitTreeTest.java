/*
 * Builds RhapsodyTreeNode objects over named elements of the model and compares their children by
 * name and order. It checks that a leaf unit answers false to hasChildren and returns null, not an
 * empty array, from getChildren. It also checks that getParentSaveUnit returns the very wrapper of
 * the owning unit.
 */
package com.torlavex.rhapsody.platformintegration.ui.browser;

import static com.torlavex.rhapsody.core.StandInProbe.element;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torlavex.rhapsody.core.IRPModelElement;

import org.junit.jupiter.api.Test;

/**
 * The unit view's tree over the stand-in's model (src/test/resources/ui.model): a node's children
 * are the separate save units below it, also those held by elements that are no unit.
 */
class UnitTreeTest {

	/**
	 * Maps nodes to their names so that the child arrays can be compared in order.
	 */
	private static String[] names(RhapsodyTreeNode[] nodes) {
		String[] names = new String[nodes.length];
		for (int i = 0; i < nodes.length; i++)
			names[i] = nodes[i].getName();
		return names;
	}

	@Test
	void childrenAreTheSaveUnitsBelow() {
		RhapsodyTreeNode project = new RhapsodyTreeNode(element("Demo"));
		assertArrayEquals(new String[] { "Sensors", "Drivers", "DefaultComponent" }, names(project.getChildren()));
		RhapsodyTreeNode sensors = new RhapsodyTreeNode(element("Sensors"));
		assertArrayEquals(new String[] { "StartEngine", "Calibration" }, names(sensors.getChildren()));
		RhapsodyTreeNode calibration = new RhapsodyTreeNode(element("Sensors::Calibration"));
		assertFalse(calibration.hasChildren());
		assertNull(calibration.getChildren());
	}

	@Test
	void parentIsTheSaveUnitOfTheOwner() {
		// Drivers is held by Internal, yet its parent unit is Demo, and Demo lists Drivers among
		// its children above.
		IRPModelElement internal = element("Internal::Drivers");
		// assertSame requires the identical wrapper object, not just an equal one.
		assertSame(element("Demo"), new RhapsodyTreeNode(internal).getParentSaveUnit());
		assertSame(element("Sensors"), new RhapsodyTreeNode(element("Sensors::Calibration")).getParentSaveUnit());
	}
}
