/*
 * Static helpers that stage data in temp files and run the DiffMerge executable as a separate
 * process. Invoke asks the running Rhapsody application for its bin directory, builds a command
 * line and starts the executable with that directory as its working directory. It then blocks
 * until the process exits and maps the exit code to an IStatus. CopyStreamToFile and
 * CreateTempFile create files in the system temp directory that callers must delete, and they
 * return null rather than throw on failure.
 */
package com.torlavex.rhapsody.platformintegration.ui.teamCollaboration;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

public class RhpDiffMergeTool
{
	/**
	 * Exit code 0 maps to OK and 1 to an INFO status with code 1; any other code is an error.
	 */
	private static final int EXECUTE_STATUS_OK 				= 0;
	private static final int EXECUTE_STATUS_NO_CHANGES 		= 1;

	/**
	 * Blocks the calling thread until DiffMerge exits, and reports failures only through the
	 * returned status.
	 */
	public static IStatus Invoke(
			String command,
			String localFileName, 
			String remoteFileName, 
			String ancestorFileName, 
			String outputFileName, String unitName)
	{
		IStatus status = Status.OK_STATUS;
		String rhpBinDir = null;
		
		// retrieve rhapsody folder path using e-b api
		IRPApplication theRhpApp = RhapsodyAppManager.getRhapsodyApplication();
		IRPCollection theCollection = RhpCollectionManager.getCollection();
		
		if ( (theRhpApp != null ) && (theCollection != null) )
		{
			// The command fills the collection; toList is called before freeCollection so the
			// result is read while the collection is still held, and the first element is used if
			// it is a String.
			theRhpApp.executeCommand("GetRhapsodyBinDir", null, theCollection);
			List resultCollection = theCollection.toList();
	        RhpCollectionManager.freeCollection(theCollection);
			if (resultCollection.size() > 0 && (resultCollection.get(0) instanceof String) )
				rhpBinDir = (String) resultCollection.get(0);
		}
		
		// A missing application or collection, a non-string or missing result, or an empty path
		// all produce an error status, and no process is started.
		IPath rhpBinPath = (rhpBinDir != null) ? Path.fromOSString(rhpBinDir) : null;
		
		// invoke DiffMerge
		if(rhpBinPath == null || rhpBinPath.isEmpty())
			status = ErrorStatus("Rhapsody application server access error");
		else
		{	
			// Example: command "merge", ancestor A, local L, remote R, output O and unit "Pkg.sbs"
			// give DiffMerge.exe -merge -base A L R -out O -extracmd unitfilename#Pkg.sbs; a null
			// or empty ancestor, output or unit drops its pair.
			List<String> diffMergeCommand = new ArrayList<String>();
			diffMergeCommand.add(rhpBinPath.append("DiffMerge.exe").toOSString());
			
			diffMergeCommand.add("-" + command);
			if( ancestorFileName!=null && ! ancestorFileName.equals("") )
			{
				diffMergeCommand.add("-base");
				diffMergeCommand.add(ancestorFileName);
			}
			diffMergeCommand.add(localFileName);
			diffMergeCommand.add(remoteFileName);
			if(outputFileName!=null && ! outputFileName.equals(""))
			{
				diffMergeCommand.add("-out");
				diffMergeCommand.add(outputFileName);
			}
			if(unitName!=null && ! unitName.equals(""))
			{
				diffMergeCommand.add("-extracmd");
				diffMergeCommand.add("unitfilename#" + unitName);
			}
					
			// execute DiffMerge
	   		Process process = null;
	   		int executeStatus = -1; /* error */
			try
			{
				// Arguments go in as an array, so paths with spaces stay single arguments; envp
				// null inherits this process's environment.
				process = Runtime.getRuntime().exec(diffMergeCommand.toArray(new String[diffMergeCommand.size()]), null, rhpBinPath.toFile());
				executeStatus = process.waitFor();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
				// A failure to start, such as a missing executable, returns an error immediately.
				return ErrorStatus("Rhapsody DiffMerge invocation error:\n"+e1.getLocalizedMessage());
			}
			catch (InterruptedException e)
			{
				return ErrorStatus("Rhapsody DiffMerge invocation was interrupted:\n"+e.getLocalizedMessage());
			}
			
			switch(executeStatus)
			{
			case EXECUTE_STATUS_OK:
				status = Status.OK_STATUS;
				break;
			case EXECUTE_STATUS_NO_CHANGES:
				// A separate INFO status lets callers tell "no changes" apart from success;
				// RhpUnitStorageMerger copies output only on OK_STATUS, so this case writes
				// nothing.
				status = new Status(IStatus.INFO, "com.torlavex.rhapsody.platformintegration.ui", EXECUTE_STATUS_NO_CHANGES, "", null);
				break;
			default: /* error */
				status = ErrorStatusDiffMergeInvocation();
				break;
			}
		}
		
		return status;
	}
	
	/**
	 * All error statuses use this plugin id and code 1.
	 */
	public static IStatus ErrorStatus(final String sMessage)
	{
		return new Status(IStatus.ERROR, "com.torlavex.rhapsody.platformintegration.ui", 1, sMessage, null);
	}
	
	public static IStatus ErrorStatusDiffMergeInvocation()
	{
		return ErrorStatus("Rhapsody DiffMerge invocation error");
	}

	/*
	 *  creates temparary file and copies "iSource" to it, preserving extention
	 *  i.e "Test.sbs" will be "Test_xxxx.sbs" where xxxxx is unique
	 */
	public static File CopyStreamToFile(final InputStream inputStream, final String fileNameWithExtention)
	{
		// A null stream returns null and creates no file.
		if(inputStream == null)
			return null;
		
		String tmpFileNameTrunk = fileNameWithExtention;
		String extension 		= "";
		
		// Example: "Test.sbs" gives dotIdx 4, trunk "Test" and extension ".sbs", so the file is
		// "Test_<unique>.sbs"; dotIdx>1 keeps the trunk at least two characters, which with "_"
		// meets the three-character prefix minimum of File.createTempFile.
		int dotIdx = tmpFileNameTrunk.lastIndexOf('.');
		if(dotIdx>1)
		{
			extension 		= tmpFileNameTrunk.substring(dotIdx);
			tmpFileNameTrunk= tmpFileNameTrunk.substring(0, dotIdx);
		}

		File tmpFile = CreateTempFile(tmpFileNameTrunk+"_", extension);
		
		if(tmpFile==null)
			return null;
			
		FileOutputStream oos = null;
		try
		{
			// Passing false overwrites the empty file just created rather than appending to it.
			oos = new FileOutputStream(tmpFile,false);
		} 
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			return null;
		}

		int res;
		
		res = 1;
		final byte[] buf = new byte[1024];
		try
		{
			// Copies in 1 KB chunks until read reports end of stream.
			while ((res = inputStream.read(buf)) > 0)
			{
				oos.write(buf, 0, res);
			}
			oos.flush();
			oos.close();
			inputStream.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return null;
		}
		return tmpFile;
	}
	
	public static File CreateTempFile(String fileNameTrunk, String fileNameExt)
	{
		File tmpFile = null;
		
		try
		{
			// The file is created empty in the default temp directory with a unique name.
			tmpFile = File.createTempFile(fileNameTrunk, fileNameExt);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
			return null;
		}
		return tmpFile;
	}
}
