/*
 * Command handler that picks a locate delegate from the current workbench selection and runs it
 * once. A first element that adapts to IMarker selects the marker delegate, and a CDT IDeclaration
 * selects the object delegate. Anything else, including a non-structured or null selection, falls
 * back to the editor-based viewer delegate.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import org.eclipse.cdt.core.model.IDeclaration;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class LocateInRhapsodyHandler extends AbstractHandler {
	
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		ISelection selection = getSelection();
		boolean invoked = false;
		LocateInRhapsodyAbstractDelegate handler = null;
		IMarker marker = null;
		if (selection instanceof IStructuredSelection) {
			Object object = ((IStructuredSelection)selection).getFirstElement();
			// The markers views select entries that adapt to their marker.
			marker = Adapters.adapt(object, IMarker.class);
			if (marker != null) {
				handler = new LocateInRhapsodyMarkerDelegate();
				invoked = true;
			}
			// This check runs after the marker check, so a declaration that also adapts to IMarker
			// ends up with the object delegate.
			if (object instanceof IDeclaration) {
				handler = new LocateInRhapsodyObjectDelegate();
				invoked = true;
			}
		}
		if (!invoked) {
			// The viewer delegate reads the active editor's own text selection, so the selection
			// handed to it below does not drive its result.
			handler = new LocateInRhapsodyViewerDelegate();
		}
		// The marker delegate only recognises a first element that is itself an IMarker, so it
		// gets the adapted marker wrapped in a new selection instead of the raw one.
		handler.setSelection(handler instanceof LocateInRhapsodyMarkerDelegate ? new StructuredSelection(marker) : selection);
		handler.locateInRhapsody();
		return null;	
	}
	
	protected final ISelection getSelection() {
		// getActiveWorkbenchWindow returns null when there is no active window or when called off
		// the UI thread.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow(); 
		if (window != null) {
			return window.getSelectionService().getSelection();
		}
		return null;
	}
}
