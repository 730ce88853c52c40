package com.torlavex.rhapsody.platformintegration.ui;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

/**
 * Shows, finds and hides views on the active workbench page, and switches a window to the
 * Rhapsody perspective.
 */
public class PIUtils
{
	private static IWorkbenchPage getActivePage()
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// No active window, for example off the UI thread, gives null.
		return window == null ? null : window.getActivePage();
	}

	/**
	 * Shows and activates the view; null when there is no active page or the view cannot be
	 * created.
	 */
	public static IViewPart showView(String viewID)
	{
		IWorkbenchPage page = getActivePage();
		if (page == null)
			return null;
		try
		{
			// Creates the view if it is not open yet, then brings it forward and activates it.
			return page.showView(viewID);
		}
		catch (PartInitException e)
		{
			// A view that cannot be created is printed and reported as null, not thrown.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The view if it is open on the active page, else null.
	 */
	public static IViewPart findView(String viewID)
	{
		IWorkbenchPage page = getActivePage();
		return page == null ? null : page.findView(viewID);
	}

	public static void hideView(String viewID)
	{
		IWorkbenchPage page = getActivePage();
		// Hiding does nothing when there is no page or the view is not open.
		IViewPart view = page == null ? null : page.findView(viewID);
		if (view != null)
			page.hideView(view);
	}

	/**
	 * Shows the Rhapsody perspective in the window unless it is already the active one.
	 */
	public static void switchToPerspective(IWorkbenchWindow window)
	{
		if (window == null)
			return;
		IWorkbenchPage page = window.getActivePage();
		// Both null checks matter: a page may have no perspective, and without a page the
		// perspective is shown directly.
		if (page != null && page.getPerspective() != null
				&& PlatformIntegrationPlugin.RHAPSODY_PERSPECTIVE_ID.equals(page.getPerspective().getId()))
			return;
		try
		{
			// Opens or switches to the perspective in the given window.
			window.getWorkbench().showPerspective(PlatformIntegrationPlugin.RHAPSODY_PERSPECTIVE_ID, window);
		}
		catch (WorkbenchException e)
		{
			e.printStackTrace();
		}
	}
}
