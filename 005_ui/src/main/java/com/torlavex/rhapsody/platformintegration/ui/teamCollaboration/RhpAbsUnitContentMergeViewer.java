/*
 * Puts a single push button in the compare editor; pressing it runs the external DiffMerge tool on
 * the current compare input. The input's left, right and optional ancestor elements become file
 * paths: stream contents are copied to temp files through RhpDiffMergeTool, and a workspace
 * resource uses its file on disk. Subclasses supply the button label and the command-line mode.
 * createViewer must run before getControl returns a control, and the input stored by setInput is
 * read only when the button is pressed. After the tool exits, a workspace-backed local file is
 * refreshed and every temp file is deleted.
 */
package com.torlavex.rhapsody.platformintegration.ui.teamCollaboration;

import java.io.File;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.IResourceProvider;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.IViewerCreator;
import org.eclipse.compare.structuremergeviewer.ICompareInput;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class RhpAbsUnitContentMergeViewer extends Viewer implements IViewerCreator
{
	/**
	 * Created by createViewer, so getControl returns null until that has run.
	 */
	private Composite m_ViewerComposite = null;
	/**
	 * Set by the compare framework and read only at click time, so whatever input is current when
	 * the button is pressed is what gets diffed.
	 */
	private Object m_objectInput 		= null;

	/*
	 * returns the DiffMerge command-line mode (passed as "-<command>")
	 */
	public abstract String GetDiffMergeCLICommand();

	/** 
	 * button label
	 */
	public abstract String GetDiffMergeButtonName();

	public Control getControl()
	{
		return m_ViewerComposite;
	}

	public Object getInput()
	{
		return m_objectInput;
	}

	public void setInput(Object input)
	{
		m_objectInput = input;
	}

	/**
	 * The viewer acts as its own factory and returns this, so each call replaces the composite
	 * this object holds; config is not used.
	 */
	public Viewer createViewer(Composite parent, CompareConfiguration config)
	{
   	    m_ViewerComposite = new Composite(parent, SWT.NONE);
   	    m_ViewerComposite.setLayout(new FormLayout());
   	    
   	    Button diffMergeButton = new Button(m_ViewerComposite, SWT.PUSH);
   	    diffMergeButton.setText(GetDiffMergeButtonName());
   	    diffMergeButton.addSelectionListener(new RhpUnitContentMergeInvocator());
   	    FormData layoutData = new FormData();
   	    // Attaches the button 5 pixels from the top, left and right edges so it spans the full
   	    // width; with no bottom attachment it keeps its preferred height.
   	    layoutData.top = new FormAttachment(0, 5);
   	    layoutData.left = new FormAttachment(0, 5);
   	    layoutData.right = new FormAttachment(100, -5);
   	    diffMergeButton.setLayoutData(layoutData);
		
		return this;
	}
	
	/**
	 * There is no selection model: this returns null, and setSelection and refresh do nothing.
	 */
	public ISelection getSelection()
	{
		return null;
	}

	public void refresh()
	{

	}

	public void setSelection(ISelection selection, boolean reveal)
	{

	}
	
	/** 
	 * handle the Diff/Merge button
	 */
	private class RhpUnitContentMergeInvocator implements SelectionListener
	{
		/**
		 * Default selection (for example Enter) and a normal click both run the same handler.
		 */
		public void widgetDefaultSelected(SelectionEvent e)
		{
			InvokeDiffMerge();
		}
	   
		public void widgetSelected(SelectionEvent e)
		{
			InvokeDiffMerge();
		}
	}
	
	/** 
	 * most of the work is delegated to RhpDiffMergeTool
	 */
	private void InvokeDiffMerge()
	{
		// Any input that is not an ICompareInput makes the button do nothing, with no message.
		if (!(m_objectInput instanceof ICompareInput) )
			return;

		ICompareInput compareInput 		= (ICompareInput) m_objectInput;
		ITypedElement ancestor			= compareInput.getAncestor();
		// The right side is treated as the remote version and must be readable as a stream,
		// otherwise the click is ignored.
		ITypedElement remote 			= compareInput.getRight();
		
		if (!(remote instanceof IStreamContentAccessor) )
			return;
		
		ITypedElement local				= compareInput.getLeft(); // should be either IResourceProvider or IStreamContentAccessor
		
		// The local side is either a workspace resource, whose file is passed in place, or a
		// stream, which is copied to a temp file.
		if ( !( (local instanceof IResourceProvider) || (local instanceof IStreamContentAccessor) ) )
			return;
		
		// The unit name is the template for temp file names, so their extension matches, and it is
		// also passed to the tool.
		String unitName = local.getName();
		
		// create temp files
		File localFile   = null;
		File ancestorFile= null;
		File remoteFile  = null;
		
		try
		{
			// If the copy returns null (no stream, or an I/O failure), the whole invocation is
			// skipped.
			remoteFile = RhpDiffMergeTool.CopyStreamToFile(((IStreamContentAccessor) remote).getContents(), unitName);
			if (remoteFile != null)
			{
				// The ancestor is optional; a missing or non-stream ancestor leaves ancestorFile
				// null, and the tool then gets no base.
				if(ancestor instanceof IStreamContentAccessor)
					ancestorFile = RhpDiffMergeTool.CopyStreamToFile(((IStreamContentAccessor) ancestor).getContents(), unitName);
				
				String LocalFileName = null;
				if(local instanceof IResourceProvider)
					LocalFileName = ((IResourceProvider) local).getResource().getLocation().toOSString();
				else if (local instanceof IStreamContentAccessor)
				{
					localFile = RhpDiffMergeTool.CopyStreamToFile(((IStreamContentAccessor) local).getContents(), unitName);
					LocalFileName = localFile.getAbsolutePath();
				}
				
				// The output argument is the local path only when local is a workspace resource,
				// so the tool writes results back to that file; the returned status is not
				// examined.
				if(LocalFileName != null)
				{
					// invoke diff merge tool
					RhpDiffMergeTool.Invoke(GetDiffMergeCLICommand(),
											LocalFileName,
											remoteFile.getAbsolutePath(),
											(ancestorFile!=null)?ancestorFile.getAbsolutePath():null,
											(localFile!=null)?null:LocalFileName,
											unitName);
					
					// refresh
					if (local instanceof IResourceProvider)
					{
						// Lets the workspace see what the external tool wrote to disk; DEPTH_ZERO
						// refreshes only that one file.
						try
						{
							((IResourceProvider) local).getResource().refreshLocal(IResource.DEPTH_ZERO, null);
						}
						catch (CoreException e) {	/* resource refresh has failed, should be reported */}
					}
				}
			}
		}
		catch (CoreException e)
		{
			// A CoreException from reading contents is only printed; the finally block still
			// removes the temp files.
			e.printStackTrace();
		}
		finally 
		{
			// clean up
			if (localFile 	 != null)
				localFile.delete();
			// Cleanup runs on every path; a workspace local file is never deleted because
			// localFile stays null in that case.
			if (remoteFile	 != null)
				remoteFile.delete();
			if (ancestorFile != null)
				ancestorFile.delete();
		}
	}
	
}
