/*
 * Embeds Rhapsody's features view in an Eclipse view and keeps its title and pin state in step
 * with the embedded control. createPartControl opens the ActiveX view, records the active project
 * and builds the Pin toolbar action. It then calls Refresh, which queries the control's title and
 * either renames the part or hides it. Commands go to the control through executeCommand, with
 * RhpCollectionManager collections carrying arguments in and results out; each collection obtained
 * is freed after use. The Pin action's checked state is the pin state that Refresh and
 * setToPinMode read.
 */
package com.torlavex.rhapsody.platformintegration.ui.views;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipseViewPart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.wfi.core.ActiveXContainer;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;
import com.torlavex.rhapsody.wfi.core.Utilities;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * An AxCtrl-ViewPart.
 * <p>
 * An ActiveXView-Ctrl is essentially a widget on which a RhapsodyView can be
 * drawn.
 *
 */
public class ActiveXFeatures extends RhpEclipseViewPart implements RhpEclipsePart {
    private IRPProject project = null;
    private IRPAXViewCtrl activeXView =null;
    private ActiveXContainer mContainer = null;
    private Action Pin;

    /**
     * Counts constructions only; nothing in this class decreases it, so it is not the number of
     * open views.
     */
    protected static int featuresInstanceCount = 0;

    public ActiveXFeatures() {
        featuresInstanceCount ++;
    }

    @Override
    protected void finalize() {
    }

    public static int getFeaturesInstanceCount(){
        return featuresInstanceCount;
    }

    @Override
    public void createPartControl(Composite parent) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        // Like the other views, the view stays empty when Rhapsody is not running.
        if (app == null) {
            return;
        }
        mContainer = new ActiveXContainer( parent,
                app.openActiveXView("RhapsodyFeatures", null, null),
                SWT.EMBEDDED );
        activeXView = mContainer.getAxCtrl();
        mContainer.setLayout(new FillLayout());
        // The project active when the part is created is stored; it changes only through
        // setProject.
        setProject (app.activeProject());

        // makeActions must run before Refresh, because Refresh reads Pin through isFeaturesPinned
        // and Pin is null until makeActions creates it.
        makeActions();
        contributeToActionBars();
        Refresh();

        // set <F1> help
        RhpHelpListener.setHelpID("ActiveXFeatures");
        parent.addHelpListener(RhpHelpListener.getHelpListener());
        // keep reference
        Utilities.RegisterViewID(activeXView, this);
    }

    /**
     * Add Actions to the local Toolbar.
     */
    private void contributeToActionBars() {
        IActionBars bars = getViewSite().getActionBars();
        bars.getToolBarManager().add(Pin);
        RegisterUndoRedoStuff();
    }

    @Override
    public void setFocus() {
        // activeXView and mContainer are set together in createPartControl, so a null view also
        // means there is no container to focus.
        if (activeXView == null) {
            return;
        }
        mContainer.setFocus();
    }

    public IRPProject getProject() {
        return project;
    }

    public void setProject(IRPProject p) {
        this.project = p;
    }

    public IRPAXViewCtrl getActiveXView() {
        return activeXView;
    }

    public ActiveXContainer getActiveXContainer() {
        return mContainer;
    }

    /*
     * Updates the part name from the view's title; a pinned view with an
     * empty title is hidden.
     */
    public void Refresh(){
        if (activeXView != null) {
            IRPCollection _collection = RhpCollectionManager.getCollection();
            // The collection is the output argument: the control puts the title into it as the
            // first item.
            activeXView.executeCommand("GetTitle", null, _collection);
            if (_collection != null) {
                List list = _collection.toList();
                if ( list.size() > 0 ) {
                    if (list.get(0) instanceof String) {
                        String title = (String) list.get(0);
                        // Check if the view is being pinned or not
                        if (  ((String) list.get(0)).equals("") && isFeaturesPinned()) {
                            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                            if (window != null) {
                                IWorkbenchPage page = window.getActivePage();
                                page.hideView(this);
                            }
                        } else {
                            setPartName(title);
                        }
                    }
                }
            }
            // The collection is freed whether or not a title was found.
            RhpCollectionManager.freeCollection(_collection);
        }
    }

    public void setSelection(IRPModelElement item) {
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
        if (app != null) {
            if (item != null) {
                IRPCollection _collection = RhpCollectionManager.getCollection();
                // The element is passed as the input argument, wrapped in a one-item collection; a
                // null item sends nothing.
                _collection.addItem(item);
                activeXView.executeCommand("SetSelection", _collection, null);
                RhpCollectionManager.freeCollection(_collection);
            }
        }
    }

    public void lostFocus() {
        if (activeXView != null) {
            activeXView.executeCommand("LostFocus", null, null);
        }
    }

    public void closed() {
        if (activeXView != null) {
            activeXView.executeCommand("Closed", null, null);
        }
    }

    private void makeActions() {
        // Add the "pin" Action to the toolbar
        Pin = new Action() {
            @Override
            public void run() {
                // The action's checked state decides the command: checked sends PinFeatures,
                // unchecked sends UnpinFeatures, and the tooltip is switched to describe the next
                // click.
                if (Pin.isChecked())
                {
                    activeXView.executeCommand("PinFeatures", null, null);
                    Pin.setToolTipText("Unpin the Features View");
                }
                else
                {
                    activeXView.executeCommand("UnpinFeatures", null, null);
                    Pin.setToolTipText("Pin the Features View");
                }
            }
        };
        Pin.setToolTipText("Pin the Features View");
        Pin.setChecked(false);

        try {
            // The icon path is resolved against the bundle's root entry; if the URL is malformed,
            // the stack trace is printed and Pin keeps no image.
            URL url = PlatformIntegrationPlugin.getDefault().getBundle().getEntry("/");
            url = new URL(url,"icons/pinned_view.gif");
            ImageDescriptor descriptor = ImageDescriptor.createFromURL(url);
            Pin.setImageDescriptor(descriptor);
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /** Sets the pin mode of the features view.
     * 
     * @param bIsPin true to pin the view, false to unpin it.
     */
    public void setToPinMode( boolean bIsPin) {
        // Only a change of state does anything: for example, with Pin unchecked,
        // setToPinMode(true) checks it and runs it, sending PinFeatures; a second call with true
        // returns without a command.
        if( ( bIsPin != Pin.isChecked() ) ) {
            // update the pin state
            Pin.setChecked( bIsPin);
            Pin.run();
        }
    }

    public boolean isFeaturesPinned()
    {
        return Pin.isChecked();
    }
}
