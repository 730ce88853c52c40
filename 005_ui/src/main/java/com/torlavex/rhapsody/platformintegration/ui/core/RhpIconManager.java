/*
 * Caches SWT images of model element icons by file path in one lazily created JFace registry,
 * loading each file on the default display the first time it is requested.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPModelElement;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class RhpIconManager {

	static RhpIconManager iconManager = null;
	
	ImageRegistry imageRegistry = null;
	
	private RhpIconManager() {
		imageRegistry = new ImageRegistry();
	}
	
	public static RhpIconManager getRhpIconManager() {
		if (iconManager == null)
			iconManager = new RhpIconManager();
		
		return iconManager;
	}
	
	public Image getElementImage(IRPModelElement element) {
		return getImage(element.getIconFileName());
	}
	
	public Image getElementOverlayImage(IRPModelElement element) {
		return getImage(element.getOverlayIconFileName());
	}
	
	public Image getImage(String iconFile) {
		Image icon = imageRegistry.get(iconFile);
		if (icon == null) {
			try {
				// A load failure is swallowed and yields null, which is not cached, so each later
				// request for that file retries the load.
				icon = new Image(Display.getDefault(), iconFile);
			} catch(Exception ex){}
			
			if (icon != null)
				imageRegistry.put(iconFile, icon);
		}
		
		return icon;
	}
}
