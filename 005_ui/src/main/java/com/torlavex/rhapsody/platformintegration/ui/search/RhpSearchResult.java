/*
 * Presents an RhpSearchQuery as an Eclipse search result, supplying the framework with a label, an
 * icon and the query itself. It stores no matches, and its label is built from the native query's
 * search text.
 */
package com.torlavex.rhapsody.platformintegration.ui.search;

import com.torlavex.rhapsody.core.IRPSearchQuery;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultListener;

public class RhpSearchResult implements ISearchResult 
{
	protected RhpSearchQuery m_RhpSearchQuery = null;
	
	public RhpSearchResult (RhpSearchQuery searchQuery) 
	{
		super();
		m_RhpSearchQuery = searchQuery ;
	}	

	
	/**
	 * Listeners are not kept, so no change events are sent.
	 */
	public void addListener(ISearchResultListener iSearchResultListener) {}

	
	public ImageDescriptor getImageDescriptor() 
	{
	
		return PlatformIntegrationPlugin.getImageDescriptor("icons/rhapsody.ico");
	}

	
	public String getLabel() 
	{
	
		// For example, a search text of Foo gives "Search Foo - in model". When there is no native
		// query the text is omitted, giving "Search  - in model".
		String theLabel = "Search ";
		IRPSearchQuery searchQuery = null;
		if (null != m_RhpSearchQuery)
		{
			searchQuery = m_RhpSearchQuery.getRhpSearchQuery(); 
		}
	
		if (null != searchQuery)
		{
			theLabel += searchQuery.getSearchText();
		}
		
		theLabel += " - in model";
		
		return theLabel;
	}

	
	public ISearchQuery getQuery() 
	{
	
		return m_RhpSearchQuery;
	}

	
	public String getTooltip()
	{
	
		return null;
	}

	
	public void removeListener(ISearchResultListener iSearchResultListener) {}

}
