/*
 * Handler that shows the model checker view and then sends RhpModelCheck to the application. Its
 * menu label follows the inherited enabled flag: when enabled, the item shows the active
 * configuration's display name; otherwise it shows "Active Configuration".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.menus.UIElement;

public class RhpModelCheckHandler extends RhpAbstractHandler {

	protected String GetRhpAppCommand()
	{
		return "RhpModelCheck";
	}
	
	/**
	 * The view is shown first, even when no application is available; the command is sent only if
	 * the application lookup succeeds.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		//Show the Model Checker View.
		PIUtils.showView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXCheckModel");
		
		IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
		if (rhapsodyApplication == null){
			return null;
		}
		rhapsodyApplication.executeCommand(GetRhpAppCommand(), null, null);
		return null;
	}

	@Override
	protected String GetRhpAppParameter()
	{		
		return null;
	}
	
	@Override
	public void updateElement(UIElement element, Map parameters)
	{
		// The base update runs first; the text set below then replaces whatever label it applied.
		super.updateElement(element, parameters);
		
		if (enabled)
		{
			IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
			if (rhapsodyApplication != null)
			{
				IRPProject rhapsodyProject = rhapsodyApplication.activeProject();
				if (rhapsodyProject != null)
				{
					// For a configuration displayed as Debug, the item reads Debug; if the
					// application, project or configuration is missing, the base text stays.
					IRPConfiguration config = rhapsodyProject.getActiveConfiguration();
					if (config != null)
					{
						//Get the active configuration name to place it on the menu
						String text = config.getDisplayName();
						element.setText(text);
					}
				}				
			}
		}
		else
		{
			//Reset the menu to active configuration.
			element.setText("Active Configuration");			
		}
	}	
}
