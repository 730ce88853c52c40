/*
 * Embeds the application's search-results control in a plain Eclipse view. createPartControl opens
 * the control and wraps it in a fill-layout container, clearResults sends it a clear command, and
 * setFocus and Refresh do nothing.
 */
package com.torlavex.rhapsody.platformintegration.ui.views;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.wfi.core.ActiveXContainer;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class ActiveXSearchResults extends ViewPart implements RhpEclipsePart {
    /**
     * Stays null when no application was running at creation, which makes clearResults a no-op.
     */
    private IRPAXViewCtrl activeXView = null;
    private ActiveXContainer mContainer = null;

    public void createPartControl(Composite parent) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        if (app==null)
            return;
        // Unlike the browser view, this opens the control with no parameter collection, so there
        // is nothing to free.
        mContainer = new ActiveXContainer(parent,
                app.openActiveXView("RhapsodySearchResults", null, null), SWT.EMBEDDED);
        activeXView = mContainer.getAxCtrl();
        mContainer.setLayout(new FillLayout());

        // set help ID
        RhpHelpListener.setHelpID("ActiveXSearchResults");
        parent.addHelpListener(RhpHelpListener.getHelpListener());
    }
    
    public void setFocus() {
    }
    
    public void Refresh() {
    }

	public IRPAXViewCtrl getActiveXView() {
        return activeXView;
    }
    
    public ActiveXContainer getActiveXContainer() {
        return mContainer;
    }

    public void clearResults() {
        if (activeXView == null) return;
        activeXView.executeCommand("ClearSearchResultsList", null, null);
    }
}
