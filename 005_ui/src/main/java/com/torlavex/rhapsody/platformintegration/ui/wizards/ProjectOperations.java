/*
 * Creates and opens an Eclipse workspace project for a given path and name, tagging it with a
 * project nature when the workspace accepts it. createNewProject builds a description, wraps
 * creation in a workspace-modify operation run through the wizard's container, and returns the
 * handle, or null after cancellation or an error dialog. createProject performs the create and
 * open steps, splitting progress between them.
 */
package com.torlavex.rhapsody.platformintegration.ui.wizards;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceStatus;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

public abstract class ProjectOperations extends Wizard {

	protected IProject createNewProject(IPath myLocation, String name) {
		// a project directly under the workspace location uses the default location
		if(name.equals(myLocation.lastSegment())
				&& Platform.getLocation().equals(myLocation.removeLastSegments(1))) {
			myLocation = null;
		}

		// create the new project in the workspace
		final IProjectDescription description = createNewProjectDescription(myLocation, name);
		final IProject newProjectHandle = ResourcesPlugin.getWorkspace().getRoot().getProject(
				name);

		WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {
			protected void execute(IProgressMonitor monitor) throws CoreException {
				createProject(description, newProjectHandle, monitor);
			}
		};

		// run the new project creation operation
		try {
			// Runs forked and cancelable; a cancel surfaces as InterruptedException and returns
			// null without a dialog.
			getContainer().run(true, true, operation);
			return newProjectHandle;
		} catch(InterruptedException e) {
			return null;
		} catch(InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if(t instanceof CoreException) {
				// A project whose name differs only in letter case gets its own message; other
				// core failures show their status.
				if(((CoreException)t).getStatus().getCode() == IResourceStatus.CASE_VARIANT_EXISTS) {
					MessageDialog.openError(getShell(), "Project Exists",
							"A project exists with the same name and differs only in the Case of some letters");
				} else {
					ErrorDialog.openError(getShell(), "Failed to create Project", null,
							((CoreException)t).getStatus());
				}
			} else {
				MessageDialog.openError(getShell(), "Error creating Project",
						NLS.bind("An error occured while creating the project: {0}", t.getMessage()));
			}
		}
		// Reached only after an error dialog, so callers must handle a null handle.
		return null;
	}

	/**
	 * Creates a project description for the given location and name.
	 */
	private IProjectDescription createNewProjectDescription(IPath myLocation, String name) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		// Create a new project description
		IProjectDescription newDescription = workspace.newProjectDescription(name);

		// Override where the existing contents of the project are located
		newDescription.setLocation(myLocation);

		String[] natureIds = newDescription.getNatureIds();
		// Appends the nature to any existing ones; e.g. zero existing natures gives a one-element
		// array.
		String[] newNatureIds = new String[natureIds.length + 1];
		System.arraycopy(natureIds, 0, newNatureIds, 0, natureIds.length);
		newNatureIds[natureIds.length] = "com.torlavex.rhapsody.nature";
		IStatus nstatus = workspace.validateNatureSet(newNatureIds);
		// If the extended set fails validation, the description keeps its original natures and the
		// project is still created.
		if(nstatus.getCode() == IStatus.OK) {
			newDescription.setNatureIds(newNatureIds);
		}

		return newDescription;
	}

	private void createProject(IProjectDescription description, IProject projectHandle,
			IProgressMonitor monitor) throws CoreException, OperationCanceledException {
		try {

			// The 2000 units split evenly: 1000 for create, 1000 for open.
			monitor.beginTask("", 2000); //$NON-NLS-1$

			projectHandle.create(description, new SubProgressMonitor(monitor, 1000));

			// Cancelling between the steps leaves the project created but not opened.
			if(monitor.isCanceled()) {
				throw new OperationCanceledException();
			}

			projectHandle.open(IResource.BACKGROUND_REFRESH, new SubProgressMonitor(monitor, 1000));
		} finally {
			monitor.done();
		}
	}
}
