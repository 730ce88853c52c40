/*
 * Resource delta visitor that collects paths of files needing a Rhapsody roundtrip into a
 * caller-supplied set. Changed files qualify when their content changed after the project's last
 * code generation; added files qualify unless Rhapsody generated them. Each candidate must be a
 * Rhapsody resource, pass an extension and name filter, not already be in the set, and belong to
 * an active project. isFileAdded lets the caller tell whether any qualifying addition was seen.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;

class RoundtripFilesVisitor implements IResourceDeltaVisitor {

	/**
	 * Set once any added, non-generated file is passed to roundtripFile, even if the filters then
	 * reject it; never reset.
	 */
	private boolean fIsFileAdded = false;

	/**
	 * Shared with the caller and filled in place; it also serves as the duplicate check in
	 * isNeedRoundtrip.
	 */
	Set<String> fRoundtripFiles = null;

	public RoundtripFilesVisitor(Set<String> fModRMFiles) {
		fRoundtripFiles = fModRMFiles;
	}

	public boolean isFileAdded() {
		return fIsFileAdded;
	}

	public boolean visit(IResourceDelta delta) {
		IResource resource = delta.getResource();
		int deltaKind = delta.getKind();
		int flags = delta.getFlags();

		if (resource instanceof IFile) {
			// Marker or property changes on a file do not count; only the CONTENT flag triggers a
			// roundtrip.
			if (resourceChangedAfterCG(resource) && deltaKind == IResourceDelta.CHANGED) {
				if ((flags & IResourceDelta.CONTENT) != 0) {
					roundtripFile(resource);
				}
			}
			if (deltaKind == IResourceDelta.ADDED) {
				boolean addToRoundtrip = !PMUtils.isRhapsodyGeneratedResource(resource);
				// A moved-in file is roundtripped only if its origin is known
				if ((flags & IResourceDelta.MOVED_FROM) != 0)
					addToRoundtrip = (delta.getMovedFromPath() != null);
				if (addToRoundtrip) {
					fIsFileAdded = true;
					roundtripFile(resource);
				}
			}
		}

		// Always true, so the visitor descends into every folder of the delta.
		return true;
	}

	private void roundtripFile(IResource resource) {
		IFile file = (IFile) resource;
		if (WFIUtils.isRhapsodyResource(resource)) {
			if (isNeedRoundtrip(file)) {
				String path = WFIUtils.getPath(file);
				fRoundtripFiles.add(path);
			}
		}
	}

	/**
	 * Compares local modification time with the stored code generation time; e.g. file 2000
	 * against generation 1500 gives true, equal times give false, and a project without the nature
	 * gives false.
	 */
	private boolean resourceChangedAfterCG(IResource resource) {
		// True if the resource was modified after the last code generation
		boolean ret = false;
		if (resource != null) {
			IProject prj = resource.getProject();
			RhapsodyNature rhpNature = WFIUtils.getRhapsodyNature(prj);
			if (rhpNature != null) {
				long cgTimeStamp = rhpNature.getRhpCGTimeStamp();
				long resTimeStamp = resource.getLocalTimeStamp();
				if (resTimeStamp > cgTimeStamp) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Files without an extension, dot-prefixed names and build or log outputs are rejected; e.g.
	 * "Foo.cpp" passes, "build.log" and "Makefile" do not.
	 */
	private boolean isNeedRoundtrip(IFile res) {
		boolean ret = false;

		if (res != null) {
			String path = WFIUtils.getPath(res);
			String ext = res.getFileExtension();
			String name = res.getName();

			// Skip hidden files, build artifacts and files already queued.
			if (path != null && !path.equals("") && ext != null && !ext.equals("")) {
				if (!name.startsWith(".")
						&& !ext.equalsIgnoreCase("cg_info")
						&& !ext.equalsIgnoreCase("mak")
						&& !ext.equalsIgnoreCase("mk")
						&& !ext.equalsIgnoreCase("o")
						&& !ext.equalsIgnoreCase("d")
						&& !ext.equalsIgnoreCase("exe")
						&& !ext.equalsIgnoreCase("bat")
						&& !ext.equalsIgnoreCase("a")
						&& !ext.equalsIgnoreCase("class")
						&& !ext.equalsIgnoreCase("lst")
						&& !ext.equalsIgnoreCase("log")
						&& !ext.equalsIgnoreCase("txt")
						&& !ext.equalsIgnoreCase("prefs")
						&& !path.contains("candidatesForRedundantFiles.log")
						&& !path.contains("ctdt.c")) {
					// A path already in the set is rejected, so each file is collected at most
					// once.
					ret = !fRoundtripFiles.contains(path);
				}
			}
			
			if (ret == true) {
				// Only roundtrip files of an active project.
				IProject prj = res.getProject();
				ret = WFIUtils.isActiveProject(prj);
			}
		}

		return ret;
	}
}
