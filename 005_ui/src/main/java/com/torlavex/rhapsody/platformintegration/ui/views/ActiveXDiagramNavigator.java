/*
 * Shows Rhapsody's diagram navigator as an Eclipse view by embedding the ActiveX view that the
 * running Rhapsody application opens for it. createPartControl builds the ActiveXContainer and
 * fills it with the control. It then registers undo/redo handling, the F1 help ID and the view
 * reference with Utilities. The container is reachable both as a plain Composite through
 * getContainer and as an ActiveXContainer; both accessors return the same object, or null if no
 * application was running.
 */
package com.torlavex.rhapsody.platformintegration.ui.views;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipseViewPart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.wfi.core.ActiveXContainer;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.Utilities;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * An AxCtrl-ViewPart.
 * <p>
 * An ActiveXView-Ctrl is essentially a widget on which a RhapsodyView can be
 * drawn.
 *
 */
public class ActiveXDiagramNavigator extends RhpEclipseViewPart implements RhpEclipsePart {

    private IRPAXViewCtrl activeXView = null;
    private ActiveXContainer mContainer = null;
    
    @Override
    public void createPartControl(Composite parent) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        // Returning early leaves the view blank and every field null.
        if (app == null) {
            return;
        }
        mContainer = new ActiveXContainer( parent,
        		app.openActiveXView("RhapsodyDiagramNavigator", null, null),
               SWT.EMBEDDED );
        activeXView = mContainer.getAxCtrl();
		mContainer.setLayout(new FillLayout());

        RegisterUndoRedoStuff();
        // set <F1> help
        RhpHelpListener.setHelpID("ActiveXDiagramNavigator");
        parent.addHelpListener(RhpHelpListener.getHelpListener());
        // keep reference
        Utilities.RegisterViewID(activeXView, this);
    }

    /**
     * Returns the same object as getActiveXContainer, typed as a Composite.
     */
    public Composite getContainer() {
        return mContainer;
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
