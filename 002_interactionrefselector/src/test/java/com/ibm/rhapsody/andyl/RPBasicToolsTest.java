package com.ibm.rhapsody.andyl;

import static com.torlavex.rhapsody.core.StandInProbe.element;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** Runs against the stand-in application with stubs/rhapsody/sample.model (see the pom). */
class RPBasicToolsTest {

	@Test
	void getOwnerFindsNearestOwnerOfMetaClassNotElementItself() {
		assertSame(element("Drives::Motor"), RPBasicTools.getOwner(element("Drives::Motor::ref_Spin"), "Package"));
		assertSame(element("Drives"), RPBasicTools.getOwner(element("Drives::Motor"), "Package"));
		// Drives is a Package itself, yet none of its owners is one.
		assertNull(RPBasicTools.getOwner(element("Drives"), "Package"));
		assertSame(element("Demo"), RPBasicTools.getOwner(element("Drives::Motor::ref_Spin"), "Project"));
	}
}
