/*
 * Static helpers that find the project behind a launch configuration, debug event or thread, and
 * pass per-project debug questions to the ProjectDataProvider that ProjectManagementPlugin returns
 * for it. When no provider exists, the forwarding methods return fixed defaults instead.
 * getDebugTarget matches running launches to a project by comparing their Rhapsody config GUIDs.
 * terminateDebugging uses getDebugTarget to find the target it stops.
 */
package com.torlavex.rhapsody.wfi.dbg.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.RuntimeProcess;

/**
 * Debug utility methods that delegate to the project's data provider.
 */
public class RhpDebugUtils {

	public static IProject getProject( ILaunchConfiguration launchConfig ) {
		
		IProject project = null;
		
		ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( launchConfig );
		if ( d != null ) {
			project = d.getProject();
		}
		
		return project;
		
	}

	public static IDebugTarget getDebugTarget( String rhpId ) {
        return getDebugTarget( WFIUtils.getProjectByRhpId( rhpId ) );
    }
	
	public static IDebugTarget getDebugTarget( IProject project ) {
        
		IDebugTarget debugTarget = null;
		String rhpConfigGUID = WFIUtils.getRhpConfigGUID( project );
		
		// A project with an empty config GUID matches no launch, so null is returned without
		// scanning.
		if ( project != null && !rhpConfigGUID.equals( "" ) ) {
	        
			ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
	        ILaunch[] launches = launchManager.getLaunches();	       
			
			if ( launches != null ) {
				
				// Launches whose configuration has no provider are skipped. The first launch with
				// a matching GUID ends the scan even if its debug target is null.
				for ( int i = 0; i < launches.length; i++ ) {
					
					ILaunch launch = launches[i];
					ILaunchConfiguration config = launch.getLaunchConfiguration();
					ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( config );
					
					if ( d != null ) {
						String launchRhpConfingGUID = WFIUtils.getRhpConfigGUID( d.getProject() );
						if ( rhpConfigGUID.equals( launchRhpConfingGUID ) ) {
							return launch.getDebugTarget();
						}
					}
					
				}
				
				
			}
			
		}
        
        return debugTarget;
        
    }    
    
	public static ILineBreakpoint createAnimBreakpoint( IProject project ) {
		
		ILineBreakpoint breakpoint = null;
		
		ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( project );
		if ( d != null ) {
			breakpoint = d.createAnimBreakpoint();
		}

		return breakpoint;
	}
	
	public static boolean isSystemThread( IProject project, IThread thread ) {
		
		boolean isSystemThread = false;
		
		ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( project );
		if ( d != null ) {
			isSystemThread = d.isSystemThread( thread );
		}
		
		return isSystemThread;
		
	}
	

	
	public static boolean shouldAlwaysSuspendDebugTarget( IProject project ) {
		
		// Without a provider the result is false, so such projects are never forced to suspend.
		boolean shouldAlwaysSuspendDebugTarget = false;
		ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( project );

		// Always suspend the debug target unless the project is a Java project
		if ( d != null ) {		
			shouldAlwaysSuspendDebugTarget = !d.getProjectType().equals( "JavaProject" );
		}
		
		return shouldAlwaysSuspendDebugTarget;
		
	}

	public static IProject getDebugProject( DebugEvent event ) {
		
        IProject project = null;
        
		Object o = event.getSource();
		// A thread source is replaced by its debug target so that thread and target events lead to
		// the same launch configuration. Any other source type yields null.
		if ( o instanceof IThread ) {
			o = ( ( IThread ) o ).getDebugTarget();
		}
	    if ( o instanceof IDebugTarget ) {
	        project = getProject( ( ( IDebugTarget ) o ).getLaunch().getLaunchConfiguration() );
	    }
		    
	    return project;
	}

	public static String getLaunchMode( DebugEvent event ) {

	    String launchMode = "";
	    
        Object o = event.getSource();
        if ( o instanceof IThread ) {
            o = ( ( IThread ) o ).getDebugTarget();
        }
        // The checks are independent, so a RuntimeProcess source is read by the next branch. Any
        // other source type keeps the empty string.
        if ( o instanceof IDebugTarget ) {
            launchMode = ( ( IDebugTarget ) o ).getLaunch().getLaunchMode();
        }
        if ( o instanceof RuntimeProcess ) {
            launchMode = ( ( RuntimeProcess ) o ).getLaunch().getLaunchMode();
        }
        
        return launchMode;
	}

	public static String getHashCode( IProject project, IThread thread ) {
		
	    // "0" is returned when the project has no provider.
	    String hashCode = "0";
	    
	    ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( project );
	    if ( d != null ) {
	    	hashCode = d.getHashCode( thread );
	    }
	    
	    return hashCode;
	    
	}
	
	public static void Initialize( IProject project ) {
        // Without a provider nothing is initialized and no error is raised.
        ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( project );
        if ( d != null ) {
        	d.Initialize();
        }        
	}

	public static boolean isGlobalBreakpoint( IProject project, IBreakpoint breakpoint ) {
		
        // Defaults to true, so without a provider every breakpoint is treated as global.
        boolean isGlobal = true;
        
        ProjectDataProvider d = ProjectManagementPlugin.getDefault().getProjectDataProvider( project );
        if ( d != null ) {
        	isGlobal = d.isGlobalBreakpoint( breakpoint );
        }
        
        return isGlobal;
	}

	public static void terminateDebugging( IProject project ) {
		
		// Terminating does nothing when no running launch matches the project's config GUID.
		IDebugTarget debugTarget = getDebugTarget( project );
		if ( debugTarget != null) {
			 
			// A failed terminate is logged instead of rethrown, so the caller continues normally.
			try {
				 debugTarget.terminate();
			} catch ( Exception e ) {
			    RhpDebugLog.logException( e );
			}
			 
		}
		
	}
	
	
}
