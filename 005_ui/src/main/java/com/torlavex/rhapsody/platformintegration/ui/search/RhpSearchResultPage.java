/*
 * Shows search results in the Eclipse search view by hosting an ActiveXSearchResults view part and
 * asking the application's search manager to run the query and display its matches. createControl
 * builds the hosted part and records the page in a static list of live pages, and dispose removes
 * it again. setInput resets the hosted view, takes the native query out of an RhpSearchQuery,
 * remembers its text for getLabel and starts the search. getControl and setFocus forward to the
 * hosted part, so createControl must have run first.
 */
package com.torlavex.rhapsody.platformintegration.ui.search;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPSearchManager;
import com.torlavex.rhapsody.core.IRPSearchQuery;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXSearchResults;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.LinkedList;

import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.ISearchResultPage;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.part.Page;

public class RhpSearchResultPage extends Page implements ISearchResultPage 
{
	/**
	 * Static registry of the pages that lie between createControl and dispose, exposed through
	 * getListOfSearchResultPages.
	 */
	protected static LinkedList <RhpSearchResultPage> listOfSearchResultPages = new LinkedList <RhpSearchResultPage>();
	protected String pageID;
	protected String currentSearchText;
	
	protected ActiveXSearchResults m_ActiveXSearchResultsViewPart;
		
	public static LinkedList<RhpSearchResultPage> getListOfSearchResultPages() 
	{
	
		return listOfSearchResultPages;
	}


	public void dispose()
	{
		listOfSearchResultPages.remove(this);
		super.dispose();
	}


	public void createControl(Composite parent) 
	{
	
		listOfSearchResultPages.add(this);
		m_ActiveXSearchResultsViewPart = new ActiveXSearchResults ();
		m_ActiveXSearchResultsViewPart.createPartControl(parent);

		m_ActiveXSearchResultsViewPart.getActiveXContainer().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Sets a help ID and attaches the help listener to the parent, so help requests from this
		// page use the RhpSearchResultPage ID.
		RhpHelpListener.setHelpID("RhpSearchResultPage");
		parent.addHelpListener(RhpHelpListener.getHelpListener());
		
	}


	public void setInput(ISearchResult search, Object obj) 
	{
		// Cleared first, so an early return without an application leaves the label as "Searching
		// ''".
		currentSearchText = "";
	
		IRPSearchQuery searchQuery = null;
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if (null == app)	
		{
			return;
		}
		
		ISearchQuery theQuery = null;
		
		if (null != search)
		{
			theQuery = search.getQuery();
		}
			
		if (theQuery instanceof RhpSearchQuery)
		{
			RhpSearchQuery searchQuery2 = (RhpSearchQuery)theQuery;
			searchQuery = searchQuery2.getRhpSearchQuery();
		}

		if (null != m_ActiveXSearchResultsViewPart)
		{
			// Resets the hosted view to its default results before the new search runs.
			m_ActiveXSearchResultsViewPart.getActiveXView().executeCommand("SetDefaultSearchResults",null,null);
		}

		currentSearchText = (searchQuery != null) ? searchQuery.getSearchText() : "";

		IRPSearchManager searchManager = app.getSearchManager();
		// When the input is null or not an RhpSearchQuery, searchQuery stays null and is passed on
		// as it is.
		searchManager.searchAndShowResults(searchQuery);
		
	}
	
	
	public ActiveXSearchResults getActiveXSearchResultsViewPart()
	{
		return m_ActiveXSearchResultsViewPart;
	}


	public Control getControl() 
	{
	
		return m_ActiveXSearchResultsViewPart.getActiveXContainer();
	}

	
	public void setFocus() 
	{
		m_ActiveXSearchResultsViewPart.setFocus();
		
	}

	
	public String getID() 
	{
	
		// Returns whatever setID stored, or null before that.
		return pageID;
	}

	public String getLabel() 
	{
	
		// For example, after a search for Foo the label reads "Searching 'Foo'".
		return "Searching " + "'" + currentSearchText + "'";
	}

	
	public Object getUIState() 
	{
	
		return null;
	}

	
	public void restoreState(IMemento iMemento) {}

	
	public void saveState(IMemento iMemento) {}

	
	public void setID(String id) 
	{
		pageID = id;
		
	}

	
	public void setViewPart(ISearchResultViewPart part) {}

	
}
