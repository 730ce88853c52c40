/*
 * Copy action for a Rhapsody selection. It is enabled only when the selection exists and canCopy
 * returns nonzero, and running it copies the selected elements.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPSelection;

public class RhpEditCopyAction extends RhpEditMenuAction {

    public RhpEditCopyAction(IRPSelection rhpISelection)
    {
        super(rhpISelection);
    }
	@Override
	public void Refresh() {
		this.setEnabled(rhpISelection != null && rhpISelection.canCopy() != 0);
		
	}

    public void run() {
        if (this.rhpISelection != null) {
            this.rhpISelection.copySelected();
        }
    }
}
