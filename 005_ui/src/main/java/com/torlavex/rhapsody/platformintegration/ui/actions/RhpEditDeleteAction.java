/*
 * Delete action for a Rhapsody selection. It is enabled only when the selection exists and
 * canDelete returns nonzero, and running it deletes the selected elements.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPSelection;

public class RhpEditDeleteAction extends RhpEditMenuAction {

    public RhpEditDeleteAction(IRPSelection rhpISelection) {
		super(rhpISelection);
	}
	public void Refresh() {
		this.setEnabled(rhpISelection != null && rhpISelection.canDelete() != 0);
		
	}

    public void run() {
        if (this.rhpISelection != null) {
            this.rhpISelection.deleteSelected();
        }
    }
}
