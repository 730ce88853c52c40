/*
 * Menu action that, when run, calls openHotFeatures on the RPAbsEclipseIDEManager singleton, and
 * does nothing while no instance exists.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;

import org.eclipse.jface.action.Action;

public class RhpOpenPropertiesAction extends Action {

	@Override
	public void run() {
		if(RPAbsEclipseIDEManager.getInstance()!=null)
		RPAbsEclipseIDEManager.getInstance().openHotFeatures();
	}
}
