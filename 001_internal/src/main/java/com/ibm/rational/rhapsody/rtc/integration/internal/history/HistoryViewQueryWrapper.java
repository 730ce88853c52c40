/*
 * Returns the history entries that a query computes. The looked-up method is kept in static fields
 * shared by every call, so later queries are expected to be of the first query's class.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.history;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.ui.configuration.IHistoryEntry;

import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Calls the computeResult(IProgressMonitor) method of a history query via reflection.
 * The method is looked up once, on the class of the first query passed in.
 */
public class HistoryViewQueryWrapper {
	
	private static boolean initialized = false;
	private static Method computeResultMethod = null;
	
	public static List<IHistoryEntry> computeResult(final Object query, 
			IProgressMonitor monitor)
	{
		List<IHistoryEntry> retval = null;
		
		// The flag is set even when the lookup fails, so a missing method is logged once and every
		// later call returns null without retrying.
		if (!initialized)
		{
			try {
				computeResultMethod = query.getClass().getMethod("computeResult", IProgressMonitor.class);
			} catch (NoSuchMethodException e) {
				Utils.logException("com.ibm.rational.rhapsody.rtc.integration", Messages.HistoryViewQueryWrapperException, IStatus.INFO, e);
			}
			initialized = true;
		}
		
		if (computeResultMethod != null)
		{
			try {
				// Any failure of the reflective call, including an exception thrown inside the
				// query, is logged at INFO level and the result stays null.
				retval = ((List<IHistoryEntry>)computeResultMethod.invoke(query, monitor));
			} catch (Exception e) {
				Utils.logException("com.ibm.rational.rhapsody.rtc.integration", Messages.HistoryViewQueryWrapperException, IStatus.INFO, e);
			}
		}

		return retval;
	}

}
