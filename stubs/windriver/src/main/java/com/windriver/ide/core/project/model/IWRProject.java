/*
 * Stand-in for the API of the com.windriver embedded-development IDE, which is not available
 * here: only the members the workbench plug-in calls.
 */
package com.windriver.ide.core.project.model;

/**
 * A project of the IDE, e.g. of type "DownloadableKernelModuleProject" or
 * "RealTimeProcessProject".
 */
public interface IWRProject extends IWRElement {
	String getType();
}
