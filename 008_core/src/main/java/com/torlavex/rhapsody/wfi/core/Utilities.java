/*
 * Helpers that turn an editor into an operating-system file path and tell an embedded view control
 * which workbench view hosts it.
 */
package com.torlavex.rhapsody.wfi.core;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.ide.FileStoreEditorInput;

public class Utilities {

	public static String GetFileName( IEditorPart editor )
	{
		// Stays empty for a null editor or for an input that is neither a file store nor a
		// workspace file.
		String filename = "";
		if( editor != null )
		{
			IEditorInput editorInput = editor.getEditorInput();
			if( editorInput instanceof FileStoreEditorInput )
				filename = URIUtil.toPath(((FileStoreEditorInput)editorInput).getURI()).toOSString();
			else if( editorInput instanceof IFileEditorInput )
				filename = ((IFileEditorInput)editorInput).getFile().getLocation().toOSString();
		}
		return filename;
	}
	
	
	public static void RegisterViewID(IRPAXViewCtrl axCtrl,
			IViewPart view) {
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		// Without an application the command is skipped and nothing is reported.
		if (app == null)
			return;
		IRPCollection col = app.createNewCollection();
		
		String secondaryId = view.getViewSite().getSecondaryId();
		// Example: primary id a.b with secondary id 2 gives a.b#SEP#2, and without a secondary id
		// the result ends in #SEP#.
		String viewId = view.getViewSite().getId() + "#SEP#";
		if (secondaryId != null)
			viewId += secondaryId;

		// The collection is sized to one and the string is set at index 1, making it the command's
		// only argument.
		col.setSize(1);
		col.setString(1, viewId);
		axCtrl.executeCommand("SetExternalIDEIdentifier", col, null);
	}
}
