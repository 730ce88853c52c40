/*
 * Implements the Team storage merger by handing a three-way merge to DiffMerge in merge mode.
 * Left, right and ancestor are each resolved to a path: a workspace file uses its location, and
 * anything else is copied to a temp file. A temp output file is also created. Only when Invoke
 * returns OK are the output file's bytes written to the caller's stream, and the temp files are
 * deleted before the status is returned.
 */
package com.torlavex.rhapsody.platformintegration.ui.teamCollaboration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.team.core.mapping.IStorageMerger;

public class RhpUnitStorageMerger implements IStorageMerger
{
	
	/**
	 * Tells the team framework that a base version is required; merge also returns an error when
	 * the ancestor is null.
	 */
	public boolean canMergeWithoutAncestor()
	{
		return false;
	}

	public IStatus merge(final OutputStream output, final String outputEncoding, final IStorage ancestor, final IStorage left, final IStorage right, final IProgressMonitor monitor) 
		throws CoreException
	{
		// temp files
		final IStorage[] inputs = new IStorage[] {left, right, ancestor};
		// Slots 0 to 2 follow the inputs order (left, right, ancestor) and slot 3 holds the merge
		// output; they map onto Invoke's local, remote, ancestor and output parameters.
		final String[] filePaths = new String[] {null, null, null, null};
		final File[] tmpFiles = new File[] {null, null, null, null};

		// get unit name for further temp files
		String unitName = "DiffMerge.tmp";
		int cnt = 0;
		
		// The first workspace file among the inputs names the temp files; if there is none,
		// "DiffMerge.tmp" gives names such as "DiffMerge_<unique>.tmp".
		for(final IStorage storage: inputs)
		{
			if(storage instanceof IFile)
			{
				unitName = ((IFile) storage).getName();
				break;
			}
			++cnt;
		}
		
		cnt = 0;
		// get input file paths and create temp files (if needed)
		for(final IStorage storage: inputs)
		{
			// Any null input stops the merge with an error before DiffMerge runs.
			if(storage == null)
			{
				return RhpDiffMergeTool.ErrorStatus("Invalid parameters for merging");
			}
			if(storage instanceof IFile)
				filePaths[cnt] = ((IFile) storage).getLocation().toOSString();
			else
			{
				tmpFiles[cnt] = RhpDiffMergeTool.CopyStreamToFile(storage.getContents(), unitName);
				if (tmpFiles[cnt] == null)
					return RhpDiffMergeTool.ErrorStatus("Rhapsody DiffMerge invocation error: Cannot create temporary files at system temporary directory");
					
				filePaths[cnt] = tmpFiles[cnt].getAbsolutePath();
			}
			cnt++;
		}

		// create result file
		tmpFiles[cnt] = RhpDiffMergeTool.CreateTempFile(unitName, "_Out.tmp");
		if (tmpFiles[cnt] == null)
			return RhpDiffMergeTool.ErrorStatus("Rhapsody DiffMerge invocation error: Cannot create temporary files at system temporary directory");
		
		filePaths[cnt] = tmpFiles[cnt].getAbsolutePath();
		
		// invoke DiffMerge in merge mode
		final IStatus status = RhpDiffMergeTool.Invoke("merge", filePaths[0], filePaths[1], filePaths[2], filePaths[3],unitName); 
		
		// the following part is skipped if status indicate errors
		if(status.equals(Status.OK_STATUS))
		{
			FileInputStream fis;
			try
			{
				fis = new FileInputStream(filePaths[3]);
				if(fis != null)
				{
					// The buffer is sized by available(), the bytes left in the file, and written
					// to output in one call.
					final byte[] buf = new byte[fis.available()];
					fis.read(buf);
					output.write(buf);
					output.flush();
					fis.close();
				  }
			}
			catch (FileNotFoundException e)
			{
				return RhpDiffMergeTool.ErrorStatus("Rhapsody DiffMerge invocation error: Cannot find output file "+filePaths[3]+":\n"+e.getLocalizedMessage());
			}
			catch (IOException e)
			{
				return RhpDiffMergeTool.ErrorStatus("Error reading output file (" +filePaths[3] + ") to output stream:\n" + e.getLocalizedMessage());
			}
		}
		// Deletes the temp copies and the output file; slots for workspace files stay null, so the
		// real files are left alone.
		for(cnt=0;cnt<tmpFiles.length; ++cnt)
			if(tmpFiles[cnt]!=null)
				tmpFiles[cnt].delete();
		
		return status;
	}

}
