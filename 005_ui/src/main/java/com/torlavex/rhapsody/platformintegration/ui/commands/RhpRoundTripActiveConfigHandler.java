/*
 * Round-trip handler whose parameter is ActiveConfig; the RoundTrip command comes from
 * RhpRoundTripHandler. Its menu label follows the inherited enabled flag: when enabled, the item
 * shows the active configuration's display name, and otherwise it shows "Active Configuration".
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.Map;

import org.eclipse.ui.menus.UIElement;

public class RhpRoundTripActiveConfigHandler extends RhpRoundTripHandler {

	@Override
	protected String GetRhpAppParameter()
	{		
		// RhpRoundTripForceActiveConfigHandler builds its parameter by prefixing this value.
		return "ActiveConfig";
	}

	@Override
	public void updateElement(UIElement element, Map parameters)
	{
		super.updateElement(element, parameters);
		
		// If the application, project or configuration is missing while enabled, the label set by
		// the base update stays.
		if (enabled)
		{
			IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
			if (rhapsodyApplication != null)
			{
				IRPProject rhapsodyProject = rhapsodyApplication.activeProject();
				if (rhapsodyProject != null)
				{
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
