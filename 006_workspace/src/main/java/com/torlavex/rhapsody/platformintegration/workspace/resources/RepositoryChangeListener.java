/*
 * Reacts to workspace post-change events by walking their resource delta with a new
 * RepositoryDeltaVisitor each time; other event types are ignored.
 */
package com.torlavex.rhapsody.platformintegration.workspace.resources;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;

public class RepositoryChangeListener implements IResourceChangeListener {

	public RepositoryChangeListener()
	{
	}
	public void resourceChanged(IResourceChangeEvent ev)
	{
	    switch(ev.getType())
	      {
	      case IResourceChangeEvent.POST_CHANGE:
	        IResourceDelta rootDelta = ev.getDelta();
	        RepositoryDeltaVisitor visitor=new RepositoryDeltaVisitor();
	        try
			{
				// A CoreException thrown during the walk is swallowed, so the walk simply stops.
				rootDelta.accept(visitor);
			} catch (CoreException e)
			{
			}

	        break;
	      }
	}


	
}
