/*
 * Stand-in for the API of the com.windriver embedded-development IDE, which is not available
 * here: only the members the workbench plug-in calls.
 */
package com.windriver.ide.core.project.model;

/**
 * An element of the IDE's project model.
 */
public interface IWRElement {
}
