/*
 * Delegate that runs the base class behaviour first and then saves the active project of the
 * application from getRhpApp, skipping when either is null.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPProject;

import org.eclipse.jface.action.IAction;

public class SaveProjectActionDelegate extends RhpActionDelegate {

	public void run(IAction action) {
		super.run(action);
		if (getRhpApp() != null){
			IRPProject project = getRhpApp().activeProject();
			if ( project != null)
				project.save();
		
		}
		
	}

}
