package com.ibm.team.repository.rcp.ui.parts;

import com.ibm.team.filesystem.ui.inputs.RepositoryFilesViewInput;
import com.ibm.team.foundation.common.util.Adapters;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Stand-in for the team client's helpers that open views on an input.
 */
public final class Parts {
	private Parts() {
	}

	/** Shows the view and gives its reusable part the input. */
	public static Object openView(IWorkbenchPage page, RepositoryFilesViewInput input, String viewId) throws PartInitException {
		IViewPart view = page.showView(viewId);
		((IReusablePart) Adapters.getAdapter(view, IReusablePart.class)).setInput(input);
		return view;
	}
}
