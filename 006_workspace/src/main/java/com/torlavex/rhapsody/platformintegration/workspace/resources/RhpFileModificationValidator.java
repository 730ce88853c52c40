package com.torlavex.rhapsody.platformintegration.workspace.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.team.FileModificationValidationContext;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** File modification validator for Rhapsody resources.
 * It performs no checks.
 */
public class RhpFileModificationValidator extends FileModificationValidator
{
	public RhpFileModificationValidator ()
	{
	}

	/** Receives notification from Eclipse that a workspace file
	 * is going to be saved.
	 */
	public IStatus validateSave(IFile arg0)
    {
        // We do not check anything.
        return Status.OK_STATUS;
    }


	/** Receives notification from Eclipse that workspace files
	 * are going to be edited.
	 */
	public IStatus validateEdit(IFile[] arg0, FileModificationValidationContext arg1)
    {
        // We do not check anything.
        return Status.OK_STATUS;
   }
 }
