/*
 * Tracks which workbench part was last deactivated, so that activation can detect a switch between
 * text editors and other parts. A window listener, registered on construction and removed by
 * dispose, attaches one shared part listener to windows as they open or activate and detaches it
 * when they deactivate or close. Deactivation records fLastPart. Activation calls
 * WFIUtils.updateContent when focus moves into a text editor from a non-editor, and saves the
 * active project when focus leaves a text editor while both integration checks hold.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.texteditor.ITextEditor;

public class FilesManagementObserver{
   
    /**
     * Part most recently deactivated. It stays null until the first deactivation, and null counts
     * as a non-editor, so the first text editor activated triggers updateContent.
     */
    private IWorkbenchPart fLastPart= null;
	private final IWorkbench workbench;

    /**
     * Creates a new observer.
     *
     * @param workbench the workbench
     */
    public FilesManagementObserver(IWorkbench workbench) {
        this.workbench= workbench;
        workbench.addWindowListener(windowListener);
    }
    
	/**
	 * Only the window listener is removed; a part listener already added to an open window stays
	 * until that window deactivates or closes.
	 */
	public final void dispose() {
		workbench.removeWindowListener(windowListener);
    }
    
    /**
     * Notification of a deactive part.
     * 
     * @param part the deactive part
     */
    private void doOnDeactivePart(IWorkbenchPart part) {
        setLastPart(part);
    }
    
	/**
	 * Notification of an active part.
	 * 
	 * @param part the active part
	 */
    private void doOnActivePart(IWorkbenchPart part) {
		// Example: deactivating a view sets fLastPart to that view, so activating a text editor
		// next calls updateContent; moving from one text editor to another runs neither branch.
		IWorkbenchPart lastPart = getLastPart();
		if ((part instanceof ITextEditor) && !(lastPart instanceof ITextEditor)) {
			WFIUtils.updateContent(part);
		}
		// The save branch checks isPlatfromIntegration itself because partOpened and
		// windowActivated reach this method without the gate that partActivated applies.
		if (!(part instanceof ITextEditor) && (lastPart instanceof ITextEditor) && WFIUtils.isPlatfromIntegration() && WFIUtils.isDMCARoundtripEnabled()) {
			WFIUtils.saveAllInIDE(WFIUtils.getActiveEclipseProject());
		}
    }
    
	/**
	 *  The part listener.
	 *  Listens to part activation and deactivation events.
	 */
	private final IPartListener partListener = new IPartListener() {
		public final void partActivated(IWorkbenchPart part) {
			if (WFIUtils.isPlatfromIntegration()) {
				doOnActivePart(part);
			}
		}

		public final void partBroughtToTop(IWorkbenchPart part) {
		}

		public final void partClosed(IWorkbenchPart part) {
		}

		public final void partDeactivated(IWorkbenchPart part) {
			// Recorded without the integration check, so fLastPart stays current even while that
			// check is off.
			doOnDeactivePart(part);
		}

		public final void partOpened(IWorkbenchPart part) {
			// Opened parts are handled like activated ones, but without the isPlatfromIntegration
			// gate.
			doOnActivePart(part);
		}
	};
	
	/**
	 * The window listener.
	 * Removes the part listener from a window that's no longer active,
	 * and adds the part listener to the window that's now active.  
	 */
	private final IWindowListener windowListener = new IWindowListener() {

		public final void windowActivated(IWorkbenchWindow window) {
			if (window == null) {
				return;
			}
			// Pairing this with removal on deactivation lets the part listener follow the active
			// window.
			window.getPartService().addPartListener(partListener);
			IWorkbenchPage activePage = window.getActivePage();
			if (activePage == null) {
				return;
			}
			IEditorReference[] editorReferences = activePage.getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				// getPart(true) restores editors not yet instantiated, so every open editor on the
				// page is examined. fLastPart does not change during the loop, so each text editor
				// triggers updateContent when the last part was not a text editor.
				IWorkbenchPart part = editorReferences[i].getPart(true);
				doOnActivePart(part);
			}
		}

		public final void windowClosed(IWorkbenchWindow window) {
			if (window == null) {
				return;
			}
			window.getPartService().removePartListener(partListener);
		}

		public final void windowDeactivated(IWorkbenchWindow window) {
			if (window == null) {
				return;
			}
			window.getPartService().removePartListener(partListener);
		}

		public final void windowOpened(IWorkbenchWindow window) {
			if (window == null) {
				return;
			}
			window.getPartService().addPartListener(partListener);
		}

	};

    
    protected IWorkbenchPart getLastPart() {
        return fLastPart;
    }
    
    protected void setLastPart(IWorkbenchPart part) {
        fLastPart= part;
    }
    
}
