package com.torlavex.rhapsody.platformintegration.ui.core;

import java.util.HashMap;

import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.operations.UndoRedoActionGroup;
import org.eclipse.ui.part.EditorPart;

/**
 * Base editor that shares one undo and redo action group per workbench window.
 */
public abstract class RhpEclipseEditorPart extends EditorPart implements
		RhpEclipsePart {
	
	// Holds the Undo / Redo action groups, for each workbench window Rhapsody is displayed in.
    private static HashMap <IWorkbenchWindow, UndoRedoActionGroup> s_mapUndoRedoActionGroups = null;
    // The group this editor created and recorded for its window, if any.
    private UndoRedoActionGroup m_ownUndoRedoActionGroup = null;
	/**
	 * Does nothing when there is no site or window; otherwise creates the group at most once per
	 * window.
	 */
	protected void RegisterUndoRedoStuff ( IEditorSite theIEditorSite )
	{
		if ( null == theIEditorSite ) return;
		IWorkbenchWindow theWin = theIEditorSite.getWorkbenchWindow();
		if ( null == theWin ) return;
		if ( null == s_mapUndoRedoActionGroups )
		{
			s_mapUndoRedoActionGroups = new HashMap <IWorkbenchWindow, UndoRedoActionGroup> ( );
		}
		// A window that already has a group is skipped, so later editors in the same window do not
		// fill its action bars again.
		if ( null == s_mapUndoRedoActionGroups.get(theWin) )
		{
			// Register to handle when actions are invoked, within this window.
			UndoRedoActionGroup theGroup = new UndoRedoActionGroup( theIEditorSite,
																	RhpUndoRedoManager.GetUndoContext(),
																	false);
			theGroup.fillActionBars( theIEditorSite.getActionBars() );
			s_mapUndoRedoActionGroups.put ( theWin, theGroup );
			m_ownUndoRedoActionGroup = theGroup;
		}
	}

	@Override
	public void dispose ( )
	{
		if ( null != m_ownUndoRedoActionGroup && null != s_mapUndoRedoActionGroups )
		{
			s_mapUndoRedoActionGroups.values().remove( m_ownUndoRedoActionGroup );
		}
		m_ownUndoRedoActionGroup = null;
		super.dispose();
	}

}
