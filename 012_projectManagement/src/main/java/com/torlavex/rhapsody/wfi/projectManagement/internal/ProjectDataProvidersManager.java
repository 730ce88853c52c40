/*
 * Finds the ProjectDataProvider that handles a given project or launch configuration. Providers
 * are created once from the projectDataProviders extension point and cached in a static list that
 * every instance of this class shares. Each public lookup wraps its test in an IProviderSelector.
 * The private loop returns the first provider, in registry order, that accepts, after the selector
 * has bound the project or launch configuration to it. Because the instances are shared, that
 * binding stays on the provider until a later lookup replaces it.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfiguration;

public class ProjectDataProvidersManager {
    private static final String PROVIDERS_ID = "com.torlavex.rhapsody.wfi.projectManagement.projectDataProviders"; //$NON-NLS-1$    
    
    /**
     * Null until the first getProviders call; after that the same list is returned even if the
     * extension registry changes.
     */
    private static List m_providers = null;

    public List getProviders() {
        if( m_providers == null ) {
            m_providers = computeProviders();
        }
        return m_providers;
    } 

    public ProjectDataProvider getProvider(final IProject project) {
    	return getProvider(new IProviderSelector() {
        	public ProjectDataProvider accept(ProjectDataProvider provider) {
        		ProjectDataProvider p = null;
            	if( provider.accept(project) ) {
            		// Binding happens only on the provider that accepted, and it changes the
            		// shared cached instance.
            		provider.setProject(project);
            		p = provider;
            	}
            	return p;
        	}
        });
    }

    public ProjectDataProvider getProvider(final ILaunchConfiguration lc) {
        return getProvider(new IProviderSelector() {
        	public ProjectDataProvider accept(ProjectDataProvider provider) {
        		ProjectDataProvider p = null;
            	if( provider.accept(lc) ) {
            		provider.setLaunchConfiguration(lc);
            		p = provider;
            	}
            	return p;
        	}
        });
    }
    
    private ProjectDataProvider getProvider(IProviderSelector provSel) {
    	ProjectDataProvider provider = null;
    	// The loop stops at the first non-null selector result; null is returned when the list is
    	// empty or no provider accepts.
    	for( Iterator<ProjectDataProvider> it = getProviders().iterator();
            provider == null && it.hasNext(); ) {
        	provider = provSel.accept(it.next());
        }
    	return provider;
    }

    private List computeProviders() {
        List<ProjectDataProvider> providersList = new ArrayList<ProjectDataProvider>();
        IExtensionRegistry reg = Platform.getExtensionRegistry();
        IExtensionPoint ep = reg.getExtensionPoint(PROVIDERS_ID);
        IExtension[] extensions = ep.getExtensions();
        for( int i=0; i<extensions.length; i++ ) {
            IConfigurationElement[] ce = extensions[i].getConfigurationElements();
            for( int j=0; j<ce.length; j++ ) {
                try {
                    Object o = ce[j].createExecutableExtension("class"); //$NON-NLS-1$
                    // Objects of other types are dropped silently, and a CoreException from
                    // creating one element is logged while the remaining elements are still
                    // loaded.
                    if( o instanceof ProjectDataProvider ) {
                        providersList.add( (ProjectDataProvider)o );
                    }
                }
                catch(CoreException ce2) { 
                    ProjectManagementLog.logException(ce2);
                }
            }
        }
        return providersList;
    }
}
