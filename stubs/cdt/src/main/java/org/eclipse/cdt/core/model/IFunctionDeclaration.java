/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

/**
 * The declaration or definition of a function.
 */
public interface IFunctionDeclaration extends IDeclaration {
}
