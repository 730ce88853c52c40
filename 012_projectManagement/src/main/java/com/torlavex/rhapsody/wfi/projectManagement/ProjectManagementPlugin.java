/*
 * Eclipse plugin object that keeps itself in a static field for global access and owns the
 * managers other code reaches through it. start builds the Rhapsody listeners manager, the project
 * listener and the project data provider manager, so the getters return null, and the provider
 * lookups fail, until start has run. stop shuts down only the project listener. It also looks up
 * localized strings, falling back to the key, and tags files as Rhapsody-generated through a
 * persistent resource property.
 */
package com.torlavex.rhapsody.wfi.projectManagement;

import com.torlavex.rhapsody.wfi.projectManagement.internal.ProjectDataProvidersManager;
import com.torlavex.rhapsody.wfi.projectManagement.internal.ProjectListener;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class ProjectManagementPlugin extends Plugin
{
	//The shared instance.
	private static ProjectManagementPlugin plugin;

	//Resource bundle.
	private ResourceBundle resourceBundle;
	
	/*
	 * The Project Listener, which listens to project changes.
	 */
	private ProjectListener m_listener = null;
	private ProjectDataProvidersManager m_pdpManager = null;
	private RhapsodyListenersManager    m_rpmlManager = null;
	
	public static final String PLUGIN_ID = "com.torlavex.rhapsody.wfi.projectManagement";
	public static final QualifiedName RHAPSODY_GENERATED_KEY = new QualifiedName("com.torlavex.rhapsody.wfi.projectManagement", "rhapsodyGenerated");
	
	/**
	 * The constructor.
	 */
	public ProjectManagementPlugin() 
	{
		super();
		// Set in the constructor so getDefault returns this instance as soon as the framework
		// creates it; getResourceString depends on it.
		plugin = this;
		try 
		  {
			resourceBundle = ResourceBundle.getBundle("com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPluginResources");
		  } 
		catch (MissingResourceException exception) 
		{
			// With no bundle, getResourceString returns every key unchanged.
			resourceBundle = null;
		}
	}
	
	@Override
	public void start(BundleContext context) throws Exception 
	{
		super.start(context);
		
		// Built in start rather than the constructor, so these stay null until the bundle is
		// started.
		m_rpmlManager = new RhapsodyListenersManager();
		
		m_listener = new ProjectListener();
		m_pdpManager = new ProjectDataProvidersManager();
	}
	
	@Override
	public void stop(BundleContext context) throws Exception 
	{
		super.stop(context);
		if(m_listener != null)
		{
			m_listener.shutdown();
		}
	}
	
	/**
	 * Returns the shared instance.
	 */
	public static ProjectManagementPlugin getDefault() 
	{
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) 
	{
		ResourceBundle bundle = ProjectManagementPlugin.getDefault().getResourceBundle();
		try 
		{
			// A key the bundle lacks throws MissingResourceException and is caught below, so "abc"
			// comes back as "abc".
			return (bundle != null) ? bundle.getString(key) : key;
		} 
		catch (MissingResourceException e) 
		{
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() 
	{
		return resourceBundle;
	}
	
	public ProjectDataProvider getProjectDataProvider(IProject project)
	{
		ProjectDataProvider ret = m_pdpManager.getProvider(project);
		return ret;
	}
	
	public ProjectDataProvider getProjectDataProvider(ILaunchConfiguration launchConfig )
	{
		ProjectDataProvider ret = m_pdpManager.getProvider(launchConfig);
		return ret;
	}
	
	public RhapsodyListenersManager  getRhapsodyListenersManager()
	{
		return m_rpmlManager;
	}
	
	public void setRhapsodyGeneratedResource(IResource file, Date lastTimeFWSolutionModifiedFiles) throws CoreException
	{
		String fullPath = file.getLocation().toOSString();
		File f = new File(fullPath);
		
		Calendar lastModified = Calendar.getInstance();
		lastModified.setTimeInMillis(f.lastModified());
		
		// The file is marked only when its modification time is at or after the given date, e.g.
		// date 10:00 and file written 10:05 gives compareTo < 0, so it is tagged; an older file is
		// left untouched and any earlier tag is not cleared. File.lastModified yields 0 for a
		// missing file.
		if (lastTimeFWSolutionModifiedFiles.compareTo(lastModified.getTime()) <= 0) 
		{
			file.setPersistentProperty(RHAPSODY_GENERATED_KEY, "true");
		}		
	}
	
	public boolean isRhapsodyGeneratedResource(IResource file) throws CoreException
	{
		String result = file.getPersistentProperty(RHAPSODY_GENERATED_KEY);
		boolean rhapsodyGenerated = false;
		if (result != null)
		{
			// Case-insensitive, so "TRUE" also counts; an absent property means not generated.
			rhapsodyGenerated = result.compareToIgnoreCase("true") == 0;
		}
		
		return rhapsodyGenerated;
	}
}
