package com.torlavex.rhapsody.platformintegration.ui.core;

import org.eclipse.ui.operations.UndoRedoActionGroup;
import org.eclipse.ui.part.ViewPart;

public abstract class RhpEclipseViewPart extends ViewPart
{
	/**
	 * Unlike the editor base, this creates a new group and fills the action bars on every call.
	 */
	protected void RegisterUndoRedoStuff ( )
	{
		// Register to handle when actions are invoked, within this window.
		UndoRedoActionGroup theGroup = new UndoRedoActionGroup( this.getViewSite(),
																RhpUndoRedoManager.GetUndoContext(),
																false);
		theGroup.fillActionBars( this.getViewSite().getActionBars() );

	}

}
