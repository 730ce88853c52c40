/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

import org.eclipse.core.resources.IResource;

/**
 * A C/C++ source file.
 */
public interface ITranslationUnit {
	IResource getResource();

	char[] getContents();
}
