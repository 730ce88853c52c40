/*
 * Supplies tree labels for two kinds of element: RhapsodyTreeNode objects give their own icon and
 * name, and workspace IProject objects get the workbench project image and their project name.
 */
package com.torlavex.rhapsody.platformintegration.ui.browser;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class RhapsodyLabelProvider implements
		ILabelProvider {

	/**
	 * Any other element type falls back to the generic shared element image, while getText returns
	 * null for it.
	 */
	public Image getImage(Object element) {
		if (element instanceof RhapsodyTreeNode)
			return ((RhapsodyTreeNode) element).getIcon();
		else if (element instanceof IProject)
			return PlatformUI.getWorkbench().getSharedImages().getImage(
					IDE.SharedImages.IMG_OBJ_PROJECT);
		else
			return PlatformUI.getWorkbench().getSharedImages().getImage(
				ISharedImages.IMG_OBJ_ELEMENT);
	}

	public String getText(Object element) {
		if (element instanceof RhapsodyTreeNode)
			return ((RhapsodyTreeNode) element).getName();
		else if (element instanceof IProject)
			return ((IProject) element).getName();

		return null;
	}

	/**
	 * Listener registration is ignored and isLabelProperty is always false, so property changes
	 * never trigger a relabel from this provider.
	 */
	public void addListener(ILabelProviderListener listener) {

	}

	public void dispose() {

	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {

	}

}
