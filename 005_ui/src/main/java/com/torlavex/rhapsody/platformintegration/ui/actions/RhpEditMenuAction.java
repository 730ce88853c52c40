/*
 * Base for edit-menu actions that hold the Rhapsody selection they act on. Subclasses implement
 * Refresh to update their enabled state.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPSelection;

import org.eclipse.jface.action.Action;

public abstract class RhpEditMenuAction extends Action {
	protected IRPSelection rhpISelection = null;
	public RhpEditMenuAction(IRPSelection rhpISelection) {
		this.rhpISelection = rhpISelection;
	}
	public abstract void Refresh();
}
