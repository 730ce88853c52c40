/*
 * Command that asks the application to run SelectActiveConfiguration, and whose menu tooltip shows
 * the active configuration's display name.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class RhpActiveConfigSelectionHandler extends AbstractHandler implements
IElementUpdater {
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();

		if (app != null) {
			app.executeCommand("SelectActiveConfiguration", null, null);
		}

		return null;
	}

	public void updateElement(UIElement element, Map parameters) {
		// Stays empty when there is no application, no active project or no active configuration,
		// so setTooltip then receives an empty string.
		String tooltip = "";

		try {
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			IRPProject proj = null;

			if (app != null) {
				proj = app.activeProject();
			}

			IRPConfiguration config = null;

			if (proj != null) {
				config = proj.getActiveConfiguration();
			}

			if (config != null) {
				tooltip = config.getDisplayName();
			}
		} catch (RuntimeException e) {
			// A runtime failure is printed and the tooltip stays empty, because it is assigned
			// only by the final getDisplayName call.
			e.printStackTrace();
		}

		element.setTooltip(tooltip);
	}
}
