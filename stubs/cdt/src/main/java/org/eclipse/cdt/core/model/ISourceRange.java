/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

/**
 * Where an element's source is in its translation unit.
 */
public interface ISourceRange {
	/** @return the line the element starts on, counted from 1 */
	int getStartLine();

	/** @return the offset of the element's first character */
	int getStartPos();

	/** @return the number of characters of the element's source */
	int getLength();
}
