/*
 * Cut action for a Rhapsody selection. It is enabled only when the selection exists and canCut
 * returns nonzero, and running it cuts the selection.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPSelection;

public class RhpEditCutAction extends RhpEditMenuAction {

    public RhpEditCutAction(IRPSelection rhpISelection) {
		super(rhpISelection);
	}
	public void Refresh() {
		this.setEnabled(rhpISelection != null && rhpISelection.canCut() != 0);
		
	}

    public void run() {
        if (this.rhpISelection != null) {
            this.rhpISelection.cutSelected();
        }
    }
}
