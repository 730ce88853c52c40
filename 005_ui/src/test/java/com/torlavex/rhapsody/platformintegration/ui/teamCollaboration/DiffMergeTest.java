/*
 * Drives RhpUnitStorageMerger and RhpDiffMergeTool through the script that the system property
 * rhapsody.home points at. The storage helper supplies in-memory, read-only files that have only a
 * name and contents. The tests cover a three-way merge in which each side changes a different
 * line, the error status for a missing ancestor, the informational status for comparing equal
 * files, and the error when rhapsody.home is unset.
 */
package com.torlavex.rhapsody.platformintegration.ui.teamCollaboration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Team merge of a model unit: the application's DiffMerge tool (the stand-in's script in
 * rhapsody.home/bin) gets the files and the unit name, and its merge output is the result.
 */
class DiffMergeTest {

	/**
	 * Each getContents call returns a fresh stream over the UTF-8 bytes, so a storage can be read
	 * more than once; its path and adapter are null.
	 */
	static IStorage storage(final String name, final String text) {
		return new IStorage() {
			public InputStream getContents() {
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
			}

			public IPath getFullPath() {
				return null;
			}

			public String getName() {
				return name;
			}

			public boolean isReadOnly() {
				return true;
			}

			public <T> T getAdapter(Class<T> adapter) {
				return null;
			}
		};
	}

	@Test
	void storageMergerMergesThroughTheApplicationsTool() throws Exception {
		ByteArrayOutputStream merged = new ByteArrayOutputStream();
		IStatus status = new RhpUnitStorageMerger().merge(merged, "UTF-8", storage("Sensors.sbs", "a\nb\nc\nd\ne\n"),
				storage("Sensors.sbs", "a\nB\nc\nd\ne\n"), storage("Sensors.sbs", "a\nb\nc\nd\nE\n"), null);
		// If the merge fails, the status message is shown as the reason.
		assertTrue(status.isOK(), status.getMessage());
		assertEquals("a\nB\nc\nd\nE\n", merged.toString("UTF-8"));
	}

	@Test
	void mergeNeedsTheAncestor() throws Exception {
		IStatus status = new RhpUnitStorageMerger().merge(new ByteArrayOutputStream(), "UTF-8", null,
				storage("Sensors.sbs", "a"), storage("Sensors.sbs", "b"), null);
		assertEquals("Invalid parameters for merging", status.getMessage());
	}

	@Test
	void compareOfEqualFilesReportsNoChanges(@TempDir File dir) throws Exception {
		File local = new File(dir, "Views.sbs");
		Files.write(local.toPath(), "Package Views\n".getBytes(StandardCharsets.UTF_8));
		// The copy is written to a file whose name is built from the unit name, as "Views_"
		// followed by ".sbs", which the next line checks.
		File remote = RhpDiffMergeTool.CopyStreamToFile(storage("Views.sbs", "Package Views\n").getContents(), "Views.sbs");
		assertTrue(remote.getName().startsWith("Views_") && remote.getName().endsWith(".sbs"), remote.getName());
		// Compares the two files with xcompare, passing no base file and no output file.
		IStatus status = RhpDiffMergeTool.Invoke("xcompare", local.getPath(), remote.getPath(), null, null, "Views.sbs");
		// The copy is deleted before the assertions, so a failing assertion leaves no temporary
		// file behind.
		remote.delete();
		// Equal files give INFO severity with code 1, not an error.
		assertEquals(IStatus.INFO, status.getSeverity());
		assertEquals(1, status.getCode());
	}

	@Test
	void withoutTheApplicationsBinFolderNothingRuns() {
		// clearProperty returns the old value, which the finally block restores.
		String home = System.clearProperty("rhapsody.home");
		try {
			// Without the property the tool does not run, and the status reports an application
			// server access error.
			IStatus status = RhpDiffMergeTool.Invoke("merge", "l.sbs", "r.sbs", "b.sbs", "o.sbs", "l.sbs");
			assertEquals("Rhapsody application server access error", status.getMessage());
		} finally {
			System.setProperty("rhapsody.home", home);
		}
	}
}
