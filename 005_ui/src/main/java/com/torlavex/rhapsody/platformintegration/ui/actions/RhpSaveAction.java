package com.torlavex.rhapsody.platformintegration.ui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;

/**
 * Uses the workbench Save action unchanged, with a type of its own in this package.
 */
public class RhpSaveAction extends Action {
	private final IWorkbenchAction save;

	public RhpSaveAction(IWorkbenchWindow window) {
		save = ActionFactory.SAVE.create(window);
		setId(save.getId());
		setText(save.getText());
		setActionDefinitionId(save.getActionDefinitionId());
	}

	public void run() {
		save.run();
	}
}
