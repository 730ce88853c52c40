/*
 * Checks RhapsodyNature against a stub project whose persistent properties live in a map. Values
 * set through one nature object must be read back by a second one bound to the same project.
 * Adding the nature twice and then removing it must leave the project's other nature id untouched.
 */
package com.torlavex.rhapsody.wfi.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Function;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.junit.jupiter.api.Test;

class RhapsodyNatureTest {

	@Test
	void valuesOutliveTheNatureObject() {
		IProject project = Stubs.project();
		RhapsodyNature nature = new RhapsodyNature();
		nature.setProject(project);
		// A project with no stored properties yields an empty GUID and a zero timestamp.
		assertEquals("", nature.getRhpConfigGUID());
		assertEquals(0, nature.getRhpCGTimeStamp());
		nature.setRhpConfigGUID("GUID-1");
		nature.setRhapsodyProject("Demo");
		nature.setRhapsodyComponent("DefaultComponent");
		nature.setRhapsodyConfiguration("DefaultConfig");
		// Taken before the stamp is set, so the read-back stamp can be checked to fall between
		// this moment and the assertion.
		long before = System.currentTimeMillis();
		nature.setRhpCGTimeStamp();

		RhapsodyNature again = new RhapsodyNature();
		again.setProject(project);
		assertEquals("GUID-1", again.getRhpConfigGUID());
		assertEquals("Demo", again.getRhapsodyProject());
		assertEquals("DefaultComponent", again.getRhapsodyComponent());
		assertEquals("DefaultConfig", again.getRhapsodyConfiguration());
		assertTrue(again.getRhpCGTimeStamp() >= before && again.getRhpCGTimeStamp() <= System.currentTimeMillis());
	}

	@Test
	void theNatureIsAddedOnceAndRemovedAlone() throws Exception {
		// Held in a one-element array so the lambdas can replace it; getNatureIds hands out a
		// copy, so only setNatureIds changes the stored ids.
		String[][] ids = { { "other.nature" } };
		IProjectDescription description = Stubs.stub(IProjectDescription.class,
				"getNatureIds", (Function<Object[], Object>) a -> ids[0].clone(),
				"setNatureIds", (Function<Object[], Object>) a -> ids[0] = (String[]) a[0]);
		IProject project = Stubs.project("getDescription", description);

		RhapsodyNature.addRhapsodyNature(project, null);
		// A second add must not append the id again.
		RhapsodyNature.addRhapsodyNature(project, null);
		assertArrayEquals(new String[] { "other.nature", "com.torlavex.rhapsody.wfi.utils.rhapsodyNature" }, ids[0]);
		RhapsodyNature.removeRhapsodyNature(project, null);
		assertArrayEquals(new String[] { "other.nature" }, ids[0]);
	}
}
