/*
 * Base Eclipse view for output tabs that exposes the part name as its title and the view site's
 * primary and secondary IDs as type and sub type. GetFullObjID joins these two IDs as
 * "primary:secondary", which OWPaneMgr splits at the first colon to find the view again.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipseViewPart;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

public class RhpBaseView extends RhpEclipseViewPart
{

	@Override
	public void createPartControl(Composite parent)
	{
		
	}

	@Override
	public void setFocus()
	{
		
	}
	
	public void SetTitle(String titleText)
	{
		this.setPartName(titleText);
	}
	
	public String GetTitle()
	{
		return this.getPartName();
	}
	
	public String GetType()
	{
		return this.getViewSite().getId();
	}

	public String GetSubType()
	{
		return this.getViewSite().getSecondaryId();
	}
	
	/**
	 * A view opened without a secondary ID yields the text "null" after the colon, because
	 * StringBuilder appends a null as "null".
	 */
	public String GetFullObjID()
	{
		StringBuilder rtnObjID = new StringBuilder();
		
		rtnObjID.append(this.getViewSite().getId());
		rtnObjID.append(':');
		rtnObjID.append(this.getViewSite().getSecondaryId());
		
		return rtnObjID.toString();
	}
	
	@Override
	protected void finalize() throws Throwable {
		
		super.finalize();
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
	}
	
	@Override
	// Saves this view's state into the given memento
	public void saveState(IMemento memento)
	{
		super.saveState(memento);
	}

}
