package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes messages to the plug-in log.
 */
public class ProjectManagementLog {
    /**
     * Logs an error 'message' and exceptions detaiks 
     * @param message -   The details message
     * @param exception -
     */
    public static void logException(String message, Throwable exception) {
        // Every exception is logged at ERROR severity with status code 0.
        log(IStatus.ERROR, 0, message, exception);
    }

    /**
     * Logs the exception details
     * @param exception -   The details exception;
     */
    public static void logException(Throwable exception) {
        logException("Unexpected Exception", exception); //$NON-NLS-1$
    }
    /**
     * Logs the 'message' 
     * @param message -   The cause detail message;
     */
    public static void logInfo(String message) {
        log(IStatus.INFO, 0, message, null);
    }
    /**
     * Logs a status line 
     * @param severity -  OK, INFO, WARNING, ERROR, CANCEL
     * @param code -      specific status code defined by plug-in
     * @param message -   specific status message defined by plug-in
     * @param exception - lower level exception associated with the error
     */
    public static void log(int severity, int code, String message, Throwable exception) {
        // Log entries carry the plug-in's bundle symbolic name as their id.
        String id = ProjectManagementPlugin.getDefault().getBundle().getSymbolicName();
        IStatus status = new Status(severity, id, code, message, exception);
        ProjectManagementPlugin.getDefault().getLog().log(status);
    }    
}
