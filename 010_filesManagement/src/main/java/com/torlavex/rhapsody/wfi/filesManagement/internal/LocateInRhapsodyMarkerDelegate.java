/*
 * Locate action for marker selections. It reads the resource and line from the first selected
 * element when that element is an IMarker. Each selectionChanged binds the command id, stores the
 * selection and recomputes enablement. Enablement requires a marker on an accepted resource with a
 * positive shifted line and a non-empty path.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class LocateInRhapsodyMarkerDelegate extends LocateInRhapsodyAbstractDelegate
	implements IObjectActionDelegate{

	public void run(IAction action) {
		locateInRhapsody();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		updateCommandId(action);
		setSelection(selection);
		handleEnable(action);
	}

	private IMarker getMarker() {
		IMarker marker = null;
		if (getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = ((IStructuredSelection)getSelection());
			if ((ssel != null) && (ssel.getFirstElement() instanceof IMarker)) {
				marker = (IMarker)ssel.getFirstElement();
			}
		}
		
		return marker;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	@Override
	protected String getLineNumber() {
		int result = 0;
		IMarker marker =  getMarker();
		if (marker != null) {
			// Marker lines are 1-based; a marker without a LINE_NUMBER attribute gives the default
			// -1.
			result = marker.getAttribute(IMarker.LINE_NUMBER, -1);
		}
		return String.valueOf(result - 1);
	}

	@Override
	protected IResource getResource() {
		IResource resource = null;
		IMarker marker = getMarker();
		if (marker != null) {
			resource = marker.getResource();
		}
		return resource;
	}

	@Override
	protected void handleEnable(IAction action) {
		boolean enabled = false;
		if (getMarker() != null) {
			enabled = isEnableByRhapsodyNature();
			if (enabled) {
				int lineNumber = Integer.parseInt(getLineNumber());
				String path = getFilePath();
				enabled = (lineNumber > 0) && (path != "");
			}
		}	
		action.setEnabled(enabled);
	}
	
}
