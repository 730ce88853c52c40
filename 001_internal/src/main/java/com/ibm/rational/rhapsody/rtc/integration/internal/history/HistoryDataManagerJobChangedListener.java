/*
 * Reacts to the end of a HistoryDataManagerJob. When the job finishes with an OK status, any
 * exceptions it collected are reported through OnlineDataManager with the manager's Rhapsody
 * connection string. If there are none, the manager's UI step runs synchronously on the display
 * thread. Results that are not OK are ignored, and the other job events do nothing.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.history;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.ReportedExceptionData;

import java.util.List;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.swt.widgets.Display;

public class HistoryDataManagerJobChangedListener implements IJobChangeListener {

	private final HistoryViewManager historyViewManager;
	
	public HistoryDataManagerJobChangedListener(HistoryViewManager historyViewManager) {
		this.historyViewManager = historyViewManager;
	}

	public void aboutToRun(IJobChangeEvent event) {
		
	}

	public void awake(IJobChangeEvent event) {
		
	}

	public void done(IJobChangeEvent event) {
		if(event.getResult().isOK()) {
			// Precondition: the listener must be attached only to HistoryDataManagerJob instances,
			// or this cast throws ClassCastException.
			HistoryDataManagerJob job = (HistoryDataManagerJob)event.getJob();
            List<ReportedExceptionData> exceptions = job.getExceptions();

            if (exceptions != null && !exceptions.isEmpty())
            {
                // Notify any exceptions without proceeding
                OnlineDataManager.getInstance().notifyException(
                        exceptions,
                        historyViewManager.getRhapsodyConnectionString());
            } else {
            	
				Runnable uiRunnable = new Runnable() {
				    public void run() {
				    	historyViewManager.executeonUI();
				    }
				};
	
				// syncExec makes the job-done callback wait until the UI step has finished.
				Display.getDefault().syncExec(uiRunnable);
			}
		}
	}

	public void running(IJobChangeEvent event) {
		
	}

	public void scheduled(IJobChangeEvent event) {
		
	}

	public void sleeping(IJobChangeEvent event) {
		
	}

}
