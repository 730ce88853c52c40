/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

/**
 * A declaration in a translation unit.
 */
public interface IDeclaration extends ISourceReference {
}
