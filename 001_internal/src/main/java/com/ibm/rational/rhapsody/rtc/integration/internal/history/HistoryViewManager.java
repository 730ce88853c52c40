package com.ibm.rational.rhapsody.rtc.integration.internal.history;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.ui.configuration.IHistoryEntry;
import com.ibm.team.foundation.common.util.Adapters;
import com.ibm.team.internal.filesystem.ui.adapters.FileStateSelectionTester;
import com.ibm.team.internal.filesystem.ui.views.history.HistoryView;
import com.ibm.team.internal.filesystem.ui.views.history.HistoryViewUtil;
import com.ibm.team.repository.rcp.ui.utils.UIContext;

import org.eclipse.team.ui.TeamUI;
import org.eclipse.team.ui.history.IHistoryPage;

/**
 * This is a helper class for the history view. 
 * It consists of an RTC job used to prepare the data to be displayed in the view, and 
 * a UI step which actually displays the history view.
 *
 * One implication of this structure is that the execution must be two-phased: First, 
 * execute the RTC job by calling the executeJobs() method. Once the RTC job is done, the executeonUI()
 * method should be called. 
 */
public class HistoryViewManager {
	private final HistoryDataManagerJob historyDataManagerJob; // A job that is going to prepare data to be used to display the history view
	final private UIContext uiContext;
	
	final private String m_rhapsodyConnectionString; // The connection string between RTC and the specific Rhapsody IDE running
	
	/**
	 * Get the connection string between RTC and the currently running Rhapsody IDE
	 * @return the connection string
	 */
	public String getRhapsodyConnectionString()
	{
		return m_rhapsodyConnectionString;
	}
	
	
	/**
	 * Construct the manager.
	 * 
	 * @param uiContext
	 *            UIContext under which the history viewer should be shown
	 * @param path
	 *            the path of the file
	 * @param fileName
	 *            the name of the file
	 * @param rhapsodyConnectionString
	 *            the connection string between RTC and the currently running Rhapsody IDE
	 */
	public HistoryViewManager(final UIContext uiContext, final String path, final String fileName, final String rhapsodyConnectionString) {
		this.uiContext = uiContext;
		
		this.historyDataManagerJob = new HistoryDataManagerJob("HistoryDataManagerJob", uiContext, path, fileName);
		
		this.m_rhapsodyConnectionString = rhapsodyConnectionString;
	}
	
	/**
	 * Execute the required jobs - execute only the RTC job. For this job to finish, the executeonUI() method
	 * needs to be called subsequently. This call can be done once the RTC job is done.
	 */
	public void executeJobs()
	{
		HistoryDataManagerJobChangedListener historyDataManagerJobChangedListener = new HistoryDataManagerJobChangedListener(this);
		this.historyDataManagerJob.addJobChangeListener(historyDataManagerJobChangedListener);
		this.historyDataManagerJob.schedule(); // Nothing more will be done unless the above listener's callback is called
	}
	
	public void executeonUI()
	{
		// Must only be called after the data job has finished, since it reads the history input
		// and the requested state that the job fills in.
		this.showHistoryView(this.uiContext);
	}
	
	/**
	 * Returns null if the Team history view or its page cannot be reached or does not adapt to
	 * HistoryView; the exception is only printed, so callers must check for null.
	 */
	private HistoryView getHistoryView() {
		    HistoryView res = null;
	        try {
	            IHistoryPage page = TeamUI.getHistoryView().getHistoryPage();
	            res = (HistoryView) Adapters.getAdapter(page, HistoryView.class);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        return res;
	}
	
	/**
	 * Get the UI context used to show the history view
	 */
	public UIContext getUIContext()
	{
		return this.uiContext;
	}
	
	// Show the history view using the retrieved data, selecting the requested state if there is one.
	private void showHistoryView(UIContext uiContext) {
		// The history is shown first so that the view holds the page that the selection below is
		// applied to.
		HistoryViewUtil.showHistory(uiContext, this.historyDataManagerJob.getVersionableHistoryInput());
		final IHistoryEntry requestedStateHistoryEntry = this.historyDataManagerJob.getRequestedStateHistoryEntry();
		// No requested state means the view opens with no particular entry selected.
		if (requestedStateHistoryEntry != null) {
			final HistoryView historyView = getHistoryView(); // The history view
			FileStateSelectionTester fileStateSelectionTester = new FileStateSelectionTester(requestedStateHistoryEntry.getTargetItem().getFileItem());
			// The selection is applied only when the view was found and the tester accepts the
			// requested entry; otherwise the view stays open without a selection.
			if (historyView != null && fileStateSelectionTester.select(requestedStateHistoryEntry)) {
				historyView.setSelection(fileStateSelectionTester);
			}
		}
		// Runs whether or not a selection was made.
		Utils.bringIDEToFront();
	}
}
