/*
 * Hosts the Rhapsody animation manager inside an Eclipse view. createPartControl asks the running
 * Rhapsody application for its animation-manager ActiveX view and embeds it in an
 * ActiveXContainer. It then registers undo/redo handling, the F1 help ID and the view reference,
 * and the getters expose the embedded control and its container afterwards. When no Rhapsody
 * application is available the part stays empty and both getters return null.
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

public class ActiveXAnimationManager extends RhpEclipseViewPart implements RhpEclipsePart {
    private IRPAXViewCtrl activeXView =null;
    private ActiveXContainer mContainer = null;

    @Override
    public void createPartControl(Composite parent) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        // Without a running application there is nothing to embed, so the fields keep their null
        // defaults.
        if (app == null) {
            return;
        }
        mContainer = new ActiveXContainer( parent,
                app.openActiveXView("RhapsodyAnimationManager", null, null),
                SWT.EMBEDDED );
        activeXView = mContainer.getAxCtrl();
        // FillLayout makes the embedded control take the whole container area.
        mContainer.setLayout(new FillLayout());

        RegisterUndoRedoStuff();
        // set <F1> help
        RhpHelpListener.setHelpID("ActiveXAnimationManager");
        parent.addHelpListener(RhpHelpListener.getHelpListener());
        // keep reference
        Utilities.RegisterViewID(activeXView, this);
    }

    @Override
    public void setFocus() {
    }

    public IRPAXViewCtrl getActiveXView() {
        return activeXView;
    }

    public ActiveXContainer  getActiveXContainer() {
        return mContainer;
    }

    public void Refresh(){
        // do nothing
    }
}
