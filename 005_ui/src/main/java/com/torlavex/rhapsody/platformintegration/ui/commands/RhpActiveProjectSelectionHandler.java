/*
 * Command that asks the application to run SelectActiveProject, and whose menu tooltip shows the
 * active project's display name.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class RhpActiveProjectSelectionHandler extends AbstractHandler implements
IElementUpdater {
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();

		if (app != null) {
			app.executeCommand("SelectActiveProject", null, null);
		}

		return null;
	}

	public void updateElement(UIElement element, Map parameters) {
		// Stays empty when there is no application or no active project, so setTooltip then
		// receives an empty string.
		String tooltip = "";

		try {
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			IRPProject proj = null;

			if (app != null) {
				proj = app.activeProject();
			}

			if (proj != null) {
				tooltip = proj.getDisplayName();
			}
		} catch (RuntimeException e) {
			// A runtime failure is printed and the tooltip stays empty, since only the last call
			// assigns it.
			e.printStackTrace();
		}

		element.setTooltip(tooltip);
	}
}
