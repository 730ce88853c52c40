/*
 * Subscribes one listener to the part service of every window. The constructor registers it for
 * windows that open later and attaches it at once to windows already open; windowClosed detaches
 * it again. Parts are fetched with getPart(false), which gives null for a reference whose part was
 * never created, and that value is passed on unchanged.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures;

import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Follows the parts of every workbench window: opened and closed parts are reported to the
 * RhpEclipsePartsRegistry, the active part sets the help ID, and a Features view is told when it
 * loses the focus and when it is closed.
 */
public class RhpWorkBenchPartListener implements IPartListener2, IWindowListener {

	public RhpWorkBenchPartListener(IWorkbench workbench) {
		workbench.addWindowListener(this);
		// Windows that were already open before construction send no windowOpened event, so they
		// are attached here.
		for (IWorkbenchWindow window : workbench.getWorkbenchWindows())
			windowOpened(window);
	}

	public void windowOpened(IWorkbenchWindow window) {
		window.getPartService().addPartListener(this);
	}

	public void windowClosed(IWorkbenchWindow window) {
		window.getPartService().removePartListener(this);
	}

	public void windowActivated(IWorkbenchWindow window) {
	}

	public void windowDeactivated(IWorkbenchWindow window) {
	}

	public void partOpened(IWorkbenchPartReference partRef) {
		IWorkbenchPart part = partRef.getPart(false);
		RhpEclipsePartsRegistry.getInstance().NotifyPartCreated(part);
	}

	public void partClosed(IWorkbenchPartReference partRef) {
		IWorkbenchPart part = partRef.getPart(false);
		// A Features view is told that it closed before the registry is notified of the closed
		// part.
		if (part instanceof ActiveXFeatures)
			((ActiveXFeatures) part).closed();
		RhpEclipsePartsRegistry.getInstance().NotifyPartClosed(part);
	}

	public void partActivated(IWorkbenchPartReference partRef) {
		// The help ID follows whichever part was activated last.
		RhpHelpListener.setHelpIDbyPart(partRef.getPart(false));
	}

	public void partDeactivated(IWorkbenchPartReference partRef) {
		IWorkbenchPart part = partRef.getPart(false);
		if (part instanceof ActiveXFeatures)
			((ActiveXFeatures) part).lostFocus();
	}

	public void partBroughtToTop(IWorkbenchPartReference partRef) {
	}

	public void partHidden(IWorkbenchPartReference partRef) {
	}

	public void partVisible(IWorkbenchPartReference partRef) {
	}

	public void partInputChanged(IWorkbenchPartReference partRef) {
	}
}
