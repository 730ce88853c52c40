/*
 * Text output view for the build log that starts with the OWBUILD_TITLE title and, once its
 * controls are built, attaches a help listener under its own help ID.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;

import org.eclipse.swt.widgets.Composite;

public class RhpBuildTextView extends RhpTextView
{	
	public RhpBuildTextView()
	{	
		SetTitle(OWPaneMgr.OWBUILD_TITLE);
	}
	
	public void createPartControl(Composite parent)
	{
		super.createPartControl(parent);
		
		RhpHelpListener.setHelpID("RhpBuildTextView");
		parent.addHelpListener(RhpHelpListener.getHelpListener());
	}
	
}
