/*
 * Builds a JFace action from an extension configuration element. The label attribute becomes the
 * text, and the first description child becomes both the description and the tooltip. The icon
 * attribute becomes an image from the contributing bundle, and the id attribute becomes the
 * command definition ID. The class attribute names an IActionDelegate that is created by
 * reflection, and run forwards to it with this action. When the delegate is a RhpActionDelegate,
 * its getEnabled value also sets the action's initial enabled state.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IActionDelegate;
import org.osgi.framework.Bundle;

public class RhpProxytAction extends Action
{
	private static final String ATT_LABEL = "label";
	private static final String ATT_ICON = "icon";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_ID = "id";
	private static final String TAG_CLASS = "class";

	IActionDelegate fdelegate;

	private IConfigurationElement fConfigurationElement;
	public RhpProxytAction(IConfigurationElement e)
	{
		super();
		fConfigurationElement = e;
		setText(e.getAttribute(ATT_LABEL));
		String desc = getDescriptionFromConfig(fConfigurationElement);
		setDescription(desc);
		setToolTipText(desc);
		setImageDescriptor(getIconFromConfig(fConfigurationElement));
		setActionDefinitionId(e.getAttribute(TAG_ID));

        createObject(e.getAttribute(TAG_CLASS));
        if(fdelegate instanceof RhpActionDelegate)
        	setEnabled(((RhpActionDelegate)fdelegate).getEnabled());
	}

	/**
	 * Loads className by reflection and keeps a new instance in fdelegate; the method returns null
	 * on every path. If the class cannot be found or instantiated, the exception is swallowed and
	 * fdelegate stays null, so run does nothing.
	 */
	private Object createObject(String className)
	{
		Assert.isNotNull(className);
		try
		{  
			Class c = Class.forName(className);
        	if(c!=null)
        		if(c.newInstance()!=null)
        			fdelegate = (IActionDelegate) c.newInstance();

        	return null;
		}
		catch(java.lang.ClassNotFoundException ce) { return null; }
		catch(java.lang.InstantiationException ie) { return null; }
		catch(java.lang.IllegalAccessException ae) { return null; }
		catch(java.lang.NoSuchMethodError ne) { return null; }
	}

	private String getDescriptionFromConfig(IConfigurationElement element) {
		IConfigurationElement[] children = element.getChildren(TAG_DESCRIPTION);
		if (children.length >= 1)
			return children[0].getValue();
		return "";
	}

	/**
	 * Returns null when the element has no icon attribute; otherwise the path is resolved inside
	 * the bundle of the plug-in that contributed the element.
	 */
	private ImageDescriptor getIconFromConfig(IConfigurationElement element) {
		String iconName = element.getAttribute(ATT_ICON);
		if(iconName != null){
			String pluginName = element.getContributor().getName();
			Bundle bundle = Platform.getBundle(pluginName);
			Path path = new Path(iconName);
			ImageDescriptor descriptor = PlatformIntegrationPlugin.createImageDescriptor(bundle,path, true);
			return descriptor;
		}
		
		return null;
	}

	public void run() {
		if(fdelegate != null)
			fdelegate.run(this);
	}

}
