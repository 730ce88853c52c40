/*
 * Embeds Rhapsody's check-model ActiveX view in an Eclipse view part. createPartControl opens the
 * view through the running Rhapsody application, wraps it in an ActiveXContainer and sets its F1
 * help ID. Unlike the sibling views, it extends ViewPart directly and does not register undo/redo
 * handling or the view reference. If no application is running, the part stays empty and the
 * getters return null.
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

/**
 * An AxCtrl-ViewPart.
 * 
 * An ActiveXView-Ctrl is essentially a widget on which a RhapsodyView can be
 * drawn.
 *
 */
public class ActiveXCheckModel extends ViewPart implements RhpEclipsePart {

    private IRPAXViewCtrl activeXView =null;
    private ActiveXContainer mContainer = null; 

    @Override
    public void createPartControl(Composite parent) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        if (app == null) {
            return;
        }
        mContainer = new ActiveXContainer( parent,
                app.openActiveXView("RhapsodyCheckModel", null, null),
                SWT.EMBEDDED );
        // The control is taken back from the container, so activeXView and mContainer are always
        // set together or both left null.
        activeXView = mContainer.getAxCtrl();
        mContainer.setLayout(new FillLayout());

        // set <F1> help
        RhpHelpListener.setHelpID("ActiveXCheckModel");
        parent.addHelpListener(RhpHelpListener.getHelpListener());
    }

    @Override
    public void setFocus() {
    }

    public void Refresh(){
        // do nothing
    }

    public IRPAXViewCtrl getActiveXView() {
        return activeXView;
    }

    public ActiveXContainer  getActiveXContainer() {
        return mContainer;
    }

}
