/*
 * Window or editor action delegate that toggles the ActiveXFeatures view. When PIUtils.findView
 * returns null for that view ID, the view is shown; otherwise it is hidden.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.platformintegration.ui.PIUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ShowHideFeatureView implements IEditorActionDelegate,
		IWorkbenchWindowActionDelegate {

	public void run(IAction action) {
		if (PIUtils
				.findView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures") == null)
			PIUtils
					.showView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures");
		else
			PIUtils
					.hideView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures");
	}

	/**
	 * The remaining lifecycle callbacks are empty, so the delegate keeps no window, editor or
	 * selection state and each run decides from the view lookup alone.
	 */
	public void dispose() {}

	public void init(IWorkbenchWindow window) {}

	public void selectionChanged(IAction action, ISelection selection) {}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {}

}
