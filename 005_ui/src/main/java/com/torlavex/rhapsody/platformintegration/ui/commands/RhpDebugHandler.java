package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.RPApplication;
import com.torlavex.rhapsody.core.RPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * Base for debug menu commands: runs a Rhapsody command by name and asks Rhapsody, through a
 * second command, whether it is enabled.
 */
abstract public class RhpDebugHandler extends AbstractHandler implements IElementUpdater 
{
	protected boolean enabled = false;
	public int temp = 0;
	
	protected abstract String GetRhpAppCommand(); 
	protected abstract String GetMenuName();

	/**
	 * Does nothing when no Rhapsody application is attached, so the command is silently ignored
	 * rather than failing.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		RPApplication app = (RPApplication)RhapsodyAppManager.getRhapsodyApplication();
		if (null != app)
		{
			app.executeCommand(GetRhpAppCommand(), null, null);	
		}
		return null;
	}

	/**
	 * Refreshes the label and recomputes the cached enabled flag; any exception is swallowed so a
	 * menu refresh never fails.
	 */
	public void updateElement(UIElement element, Map parameters) 
	{
		try
		{
			String text = GetMenuName();
			element.setText(text);
			isEnabled();
		} 
		catch (Exception e)
		{
			
		}		
	}	
	
	/**
	 * Starts from disabled on every call, so any missing application, project, collection or
	 * answer leaves the command off.
	 */
	public boolean isEnabled()
	{
		enabled = false;
		try 
		{
			RPApplication rhapsodyApplication = (RPApplication)RhapsodyAppManager.getRhapsodyApplication();
			if (rhapsodyApplication != null) 
			{
				RPProject rhapsodyProject = (RPProject)rhapsodyApplication.activeProject();
				if (rhapsodyProject != null) 
				{
					
					// Create collection to get the return value from the command
					IRPCollection coll = RhpCollectionManager.getCollection();
					
					// Execute a command that will return (in the collection) a boolean (string) 
					// value that determines whether the command is enabled.					
					rhapsodyApplication.executeCommand(GetRhpAppCommand() + "IsEnabled", null, coll);
					
					if (coll == null)
					{
						return enabled;
					}
					
					// The list is taken before the collection is freed, because the collection
					// cannot be read after it is released.
					List list = coll.toList();
					
					// Free the collection
					RhpCollectionManager.freeCollection(coll);
					
					// Check the collection has some value.
					if(list.size() > 0)
					{
						// Get the first item.  It can only be a string.
						Object obj = list.get(0);
						// Only a string equal to "TRUE" in any letter case enables; an empty list
						// or any other value leaves it disabled.
						if ((obj instanceof String) && (((String)obj).compareToIgnoreCase("TRUE") == 0))
						{
							enabled = true;
						}				
					}						
				}				
			}		
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
			System.err.println("error while updating UI");
		}

		return enabled;		
	}
}
