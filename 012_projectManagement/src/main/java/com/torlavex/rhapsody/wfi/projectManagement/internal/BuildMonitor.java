/*
 * Progress monitor whose only effect is to send an IDEBuildDone message through the
 * MessageDispatcher singleton when the monitored work calls done(). Every progress and naming
 * callback is ignored.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.messaging.messages.IDEBuildDone;

import org.eclipse.core.runtime.IProgressMonitor;

class BuildMonitor implements IProgressMonitor
{
	public void beginTask(String name, int totalWork)
	{
		
	}

	public void done()
	{
		IDEBuildDone buildDone = new IDEBuildDone();
		MessageDispatcher.instance().sendMessage(buildDone);
	}

	public void internalWorked(double work)
	{
		
	}

	public boolean isCanceled()
	{
		// Never reports cancellation, so work using this monitor is not stopped through it.
		return false;
	}

	public void setCanceled(boolean value)
	{
		
	}

	public void setTaskName(String name)
	{
	
	}

	public void subTask(String name)
	{
		
	}

	public void worked(int work)
	{
		
	}
}
