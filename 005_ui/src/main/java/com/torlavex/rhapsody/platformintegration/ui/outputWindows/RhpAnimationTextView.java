/*
 * Text output view for animation that starts with the OWANIM_TITLE title and, after RhpTextView
 * builds its controls, attaches a help listener under its own help ID.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;

import org.eclipse.swt.widgets.Composite;

public class RhpAnimationTextView extends RhpTextView
{	
	public RhpAnimationTextView()
	{	
		SetTitle(OWPaneMgr.OWANIM_TITLE);
	}
	
	public void createPartControl(Composite parent)
	{
		super.createPartControl(parent);
		
		RhpHelpListener.setHelpID("RhpAnimationTextView");
		parent.addHelpListener(RhpHelpListener.getHelpListener());
	}
	
}
