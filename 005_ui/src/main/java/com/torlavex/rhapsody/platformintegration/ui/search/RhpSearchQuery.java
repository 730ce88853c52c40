/*
 * Wraps a native IRPSearchQuery for the Eclipse search framework. RhpSearchPage fills the native
 * query obtained from getRhpSearchQuery and runs this wrapper in the foreground. getSearchResult
 * gives an RhpSearchResult tied to this query, and RhpSearchResultPage later reads the same native
 * query back to run the search.
 */
package com.torlavex.rhapsody.platformintegration.ui.search;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPSearchManager;
import com.torlavex.rhapsody.core.IRPSearchQuery;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;

public class RhpSearchQuery implements ISearchQuery 
{

	
	/**
	 * Created on the first getRhpSearchQuery call and reused afterwards. It stays null while no
	 * application or search manager is available.
	 */
	protected IRPSearchQuery m_SearchQuery;
	
	public RhpSearchQuery ()
	{
		super();
	}
	
	public boolean canRerun() 
	{
		return true;
	}

	
	public boolean canRunInBackground() 
	{
		return false;
	}

	
	public String getLabel() 
	{
	
		return "RhapsodySearch";
	}

	
	public ISearchResult getSearchResult() 
	{
	
		// Returns a new result object on each call, each one referring back to this query.
		return new RhpSearchResult(this);
	}

	public IRPSearchQuery getRhpSearchQuery() 
	{
	
		if (null == m_SearchQuery)
		{
			IRPSearchManager rhpSearchManager = null;
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if (null != app)
			{
				rhpSearchManager = app.getSearchManager();
			}			
			// If creation yields null, the field stays null and the next call tries again.
			m_SearchQuery = (null == rhpSearchManager) ? null : rhpSearchManager.createSearchQuery();
		}

		return m_SearchQuery;
	}

	public void doSearch(){}

	/**
	 * Reports success at once. The matches are produced when RhpSearchResultPage.setInput passes
	 * the native query to the search manager.
	 */
	public IStatus run(IProgressMonitor monitor) throws OperationCanceledException {
		return Status.OK_STATUS;
	}

}
