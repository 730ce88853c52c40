package com.torlavex.rhapsody.wfi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

class WFIUtilsTest {

	@Test
	void pathIsTheFileSystemLocationOrEmpty() {
		assertEquals("/work/src/a.c", WFIUtils.getPath(Stubs.stub(IFile.class, "getLocation", new Path("/work/src/a.c"))));
		// A stub without getLocation answers null, which, like a null file, gives an empty path.
		assertEquals("", WFIUtils.getPath(Stubs.stub(IFile.class)));
		assertEquals("", WFIUtils.getPath(null));
	}

	@Test
	void onlyConnectedProjectsHaveAGuid() {
		IProject connected = Stubs.project();
		RhapsodyNature nature = new RhapsodyNature();
		nature.setProject(connected);
		nature.setRhpConfigGUID("GUID-7");
		IProject withNature = Stubs.project("getNature", nature);

		assertEquals("GUID-7", WFIUtils.getRhpConfigGUID(withNature));
		// A plain stub project answers getNature with null, so it counts as not connected.
		assertEquals("", WFIUtils.getRhpConfigGUID(Stubs.project()));
		assertEquals("", WFIUtils.getRhpConfigGUID(null));
		assertTrue(WFIUtils.isRhapsodyResource(Stubs.stub(IFile.class, "getProject", withNature)));
		assertFalse(WFIUtils.isRhapsodyResource(Stubs.stub(IFile.class, "getProject", Stubs.project())));
	}

	@Test
	void roundtripAndCodeGenerationFollowTheApplicationsMode() {
		// Each row is a mode name, then the expected roundtrip and code-generation flags.
		String[][] modes = { { "Bidirectional", "true", "true" }, { "RoundTrip", "true", "false" },
				{ "CodeGen", "false", "true" }, { "None", "false", "false" } };
		for (String[] mode : modes) {
			RhapsodyAppManager.getRhapsodyApplication().executeCommand("CGDMCA " + mode[0] + " Set", null, null);
			// The mode name is the failure message.
			assertEquals(Boolean.parseBoolean(mode[1]), WFIUtils.isDMCARoundtripEnabled(), mode[0]);
			assertEquals(Boolean.parseBoolean(mode[2]), WFIUtils.isDMCACodeGenerationEnabled(), mode[0]);
		}
	}
}
