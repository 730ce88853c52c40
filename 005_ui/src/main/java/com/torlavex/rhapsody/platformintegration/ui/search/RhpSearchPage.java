/*
 * Provides an Eclipse search dialog page that collects the find text, match options, a look-in
 * scope element and a find-as mode, then hands them to the application's native search query.
 * createControl builds the widgets and calls FilllookInCombo, which seeds the scope combo with a
 * "Select..." entry, the active project and the static customLookInValueForFutureInstance.
 * lookInDropDownElements is kept index-aligned with the combo items, with null at index 0.
 * performAction creates an RhpSearchQuery, copies the widget state into its native query via
 * fillQuery and runs it in the foreground. performReplace instead opens the application's own
 * search-and-replace dialog.
 */
package com.torlavex.rhapsody.platformintegration.ui.search;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPSearchQuery;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.ui.controls.ImageCombo;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpIconManager;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.IReplacePage;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class RhpSearchPage extends DialogPage implements ISearchPage, IReplacePage 
{
	/**
	 * Shared by all instances. When set through setCustomLookInValueForFutureInstance before a
	 * page is built, it is offered as a look-in scope and selected when the next page fills its
	 * combo. Nothing in this class clears it, so later pages offer it too.
	 */
	protected static IRPModelElement customLookInValueForFutureInstance = null;
	protected ImageCombo lookInCombo = null;
	/**
	 * Parallel to lookInCombo's items: entry i is the model element for combo item i, and index 0
	 * holds null for the "Select..." item. fillQuery relies on this alignment to map a selection
	 * index to a scope element.
	 */
	ArrayList <IRPModelElement> lookInDropDownElements = new ArrayList <IRPModelElement>();
	
	protected Text findText;
	protected Button matchWordButton;
	protected Button matchCaseButton;
	protected Button includeDescendantsButton;
	protected Button exactStringButton;
	protected Button wildcardButton;
	protected Button regExpButton;
	
	public RhpSearchPage()
	{
		super();
	}
	
	public RhpSearchPage (String title) 
	{
		super(title);
	}
	
	public RhpSearchPage(String title, ImageDescriptor image) 
	{
		super(title, image);
	}

	public void dispose()
	{
		super.dispose();
	}
	
	/**
	 * Static, so it affects pages created afterwards, not a page whose combo is already filled.
	 */
	public static void setCustomLookInValueForFutureInstance (IRPModelElement customLookInValue)
	{
		customLookInValueForFutureInstance = customLookInValue;
	}
	
	/**
	 * Builds a fresh RhpSearchQuery for every run. getRhpSearchQuery lazily creates the native
	 * query, and fillQuery fills it before the search framework runs the wrapper. Returning true
	 * lets the dialog close.
	 */
	public boolean performAction()
	{
		RhpSearchQuery rhpSearchQuery = new RhpSearchQuery();
		IRPSearchQuery searchQuery = rhpSearchQuery.getRhpSearchQuery();
		fillQuery(searchQuery);
		
		// Runs on the UI thread under a modal progress dialog, matching
		// RhpSearchQuery.canRunInBackground returning false.
		NewSearchUI.runQueryInForeground(new ProgressMonitorDialog(null), rhpSearchQuery);//null parent object;
		return true;	
	}
	
	public void setContainer(ISearchPageContainer container)
	{
		
	}
	
	/**
	 * Lays out a two-column grid. Labels span both columns, while each other widget takes one
	 * cell, so the find field pairs with Match case and the look-in combo pairs with Include
	 * descendants.
	 */
	public void createControl(Composite parent)
	{
		int pageNumCols = 2;

		// create the composite to hold the widgets
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gltmp  = new GridLayout();
		composite.setLayout(gltmp);
		gltmp.numColumns = pageNumCols;
		gltmp.verticalSpacing = 3;
		
		{
			Label tmpLabel = new Label(composite, SWT.NONE);
			tmpLabel.setText("Find what:");
			GridData tmpGd = new GridData(GridData.FILL_HORIZONTAL);
			tmpGd.horizontalSpan=pageNumCols;
			tmpLabel.setLayoutData(tmpGd);
			
		}
		
		{
			findText = new Text(composite, SWT.SINGLE | SWT.BORDER);
			GridData tmpGd = new GridData(GridData.FILL_HORIZONTAL);
			findText.setLayoutData(tmpGd);
		}
		
		{
			matchCaseButton = new Button(composite, SWT.CHECK);
			matchCaseButton.setText("Match case");

			// The invisible label fills the first column of the next row, so Match whole word sits
			// in the second column under Match case.
			Label tmpLabelPlaceHolder = new Label(composite, SWT.NONE);
			tmpLabelPlaceHolder.setVisible(false);
			
			matchWordButton = new Button(composite, SWT.CHECK);
			matchWordButton.setText("Match whole word");
		}
		
		{
			Label tmpLabel = new Label(composite, SWT.NONE);
			tmpLabel.setText("Look in:");
			GridData tmpGd = new GridData(GridData.FILL_HORIZONTAL);
			tmpGd.horizontalSpan=pageNumCols;
			tmpLabel.setLayoutData(tmpGd);
		}
		
		{
			lookInCombo = new ImageCombo (composite, SWT.SINGLE | SWT.BORDER);
			if (null == lookInCombo)
			{
				return;
			}
			GridData tmpGd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_END);
			lookInCombo.setLayoutData(tmpGd);
			
			// Runs only after the combo exists. FilllookInCombo also attaches the selection
			// listener that handles "Select...".
			FilllookInCombo();

		}
		
		{
			includeDescendantsButton = new Button(composite, SWT.CHECK);
			includeDescendantsButton.setText("Include descendants");
			// Checked by default, so fillQuery sends 1 for include-descendants unless the user
			// clears it.
			includeDescendantsButton.setSelection(true);
		}
		
		{
			Group grpTmp = new Group(composite, SWT.SHADOW_OUT);
			GridData tmpGd = new GridData(GridData.FILL_HORIZONTAL);
			tmpGd.verticalIndent=15;
			grpTmp.setLayoutData(tmpGd);
			grpTmp.setText("Find as:");
			GridLayout glTmp = new GridLayout (3, false);
			grpTmp.setLayout(glTmp);
			
			exactStringButton = new Button(grpTmp, SWT.RADIO);
			exactStringButton.setText("Exact string");
			
			wildcardButton = new Button(grpTmp, SWT.RADIO);
			wildcardButton.setText("WildCard");		
			// Wildcard is the default find-as mode. fillQuery also falls back to wildcard when
			// neither of the other radio buttons is selected.
			wildcardButton.setSelection(true);
			
			regExpButton = new Button(grpTmp, SWT.RADIO);
			regExpButton.setText("Regular Expression");				
		}
		
		findText.setFocus();
		setControl(composite);
	}
	
	/**
	 * Copies the widget state into the native query, with each checkbox sent as a 1 or 0 flag. It
	 * must run after createControl, because it reads the widgets without null checks.
	 */
	protected void fillQuery (IRPSearchQuery query)
	{
		query.setSearchText(findText.getText());
		query.setMatchCase(matchCaseButton.getSelection()?1:0);
		query.setMatchWholeWord(matchWordButton.getSelection()?1:0);
		query.setIncludeDescendants(includeDescendantsButton.getSelection()?1:0);
		if (lookInCombo != null)
		{
			// Index -1 (nothing selected) or an empty element list leaves no scope object. Index 0 maps
			// to null, so no scope object is set for "Select...".
			int selectedModelElementIdx = lookInCombo.getSelectionIndex();
			
			// For example, with the items "Select...", the active project and a custom element,
			// index 2 gives the custom element.
			IRPModelElement scopeModelElement = (selectedModelElementIdx >= 0 && selectedModelElementIdx < lookInDropDownElements.size()) ? lookInDropDownElements.get(selectedModelElementIdx) : null;
			if (null != scopeModelElement)
			{
				query.setSearchScopeObject(scopeModelElement);
			}			
			
		}
		
		// find-as option: 0 = exact string, 1 = wildcard, 2 = regular expression
		if (exactStringButton.getSelection())
		{
			query.setSearchFindAsOption((char)000);
		}
		else if (regExpButton.getSelection())
		{
			query.setSearchFindAsOption((char)002);
		}
		else
		{
			query.setSearchFindAsOption((char)001);
		}
	}
	
	/**
	 * Returns with an empty combo and no listener when no application or active project is
	 * available. Otherwise it adds "Select..." at index 0 with null in the parallel list. It then
	 * adds the active project and the custom element, skipping each one if it is null or already
	 * present, and registers the listener for picking another element.
	 */
	protected void FilllookInCombo()
	{
		if (null == lookInCombo)
			return;
		
		lookInCombo.setEditable(false);
		
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if (app == null)
			return;
		
		WorkspaceManager wsManager = WorkspaceManager.getInstance();
		IRPProject activeProject = wsManager.getActiveProject();
		if (null == activeProject)
		{
			return;
		}
		
		String selectStr = "Select...";
		Image im = PlatformIntegrationPlugin.getImage("icons/ModelChooser.gif");
		lookInCombo.add(selectStr,im);
		// Index 0 stays null, so the duplicate scan can start at 1 and fillQuery finds no scope
		// for this entry.
		lookInDropDownElements.add(0,null);

		//	At any time dynamic project is a searchable option
		addElementToLookInCombo(activeProject);
		
		//at the first search, the current selected item is searchable option
		addElementToLookInCombo(RhpSearchPage.customLookInValueForFutureInstance);
		
		SelectionListener tmpSelectionListener = new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				
			}
			
			// Choosing "Select..." runs the SelectModelElement command with a fresh collection and
			// adds the first model element found in it, which also selects that element. If the
			// collection comes back empty, selection moves to index 1, the active project, so
			// "Select..." does not stay selected.
			public void widgetSelected(SelectionEvent e)
			{
				if (null == lookInCombo)
					return;
				
				if (lookInCombo.getSelectionIndex()==0) 
				{
					IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
					if (null == app)
						return;
					
					// Returns early without an icon manager, before the command runs or a
					// collection is taken.
					RhpIconManager theIconManager = RhpIconManager.getRhpIconManager();
					if (null == theIconManager)
						return;
			
					IRPCollection coll = RhpCollectionManager.getCollection();
					app.executeCommand("SelectModelElement", null, coll);
				
					if (coll != null)
					{
						List<?> collList = coll.toList();
						if (1 <= collList.size())
						{
							for (int i = 0;i < collList.size();i++)
							{
								if (collList.get(i) instanceof IRPModelElement)
								{
									IRPModelElement mi = (IRPModelElement)collList.get(i);
									addElementToLookInCombo (mi);
									break;
								}
							}		
						}
						else
						{
							lookInCombo.select(1);
						}

					}
					// Released whether the collection is null, empty or holds elements.
					RhpCollectionManager.freeCollection(coll);
				
				}
			}			
		};
		
		lookInCombo.addSelectionListener(tmpSelectionListener);
		
	}
	
	/**
	 * Adds mi with its name and icon, or selects it if it is already listed, so in both cases mi
	 * ends up selected. The duplicate scan starts at 1 to skip the null placeholder and compares
	 * with equals.
	 */
	protected void addElementToLookInCombo (IRPModelElement mi)
	{
		if (null == mi)
			return;
		
		if (null == lookInCombo)
			return;
		
		if (null == lookInDropDownElements)
			return;
		
		for (int i = 1;i < lookInDropDownElements.size();i++)
		{
			IRPModelElement auxMi = lookInDropDownElements.get(i);
			if (mi.equals(auxMi))
			{
				lookInCombo.select(i);
				return;
			}
		}
		
		// Without an icon manager the element is not added at all, so the combo and the list stay
		// in step.
		RhpIconManager theIconManager = RhpIconManager.getRhpIconManager();
		if (null == theIconManager)
			return;

		String moduleName = mi.getName();
		Image im = theIconManager.getElementImage(mi);
		
		lookInCombo.add(moduleName,im);
		// The item count after adding is one past the new item's index. For example, with
		// "Select..." and the project present, the count becomes 3 and the new element goes to
		// index 2 in both the combo and the list.
		int selectIndex = lookInCombo.getItemCount();	
		lookInCombo.select(selectIndex-1);	
		
		lookInDropDownElements.add(selectIndex-1,mi);
		
	}
	
	/**
	 * Does not replace within this page. It opens the application's advanced search-and-replace
	 * dialog when an application is available, and it returns true in every case.
	 */
	public boolean performReplace() 
	{
	
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if (null != app)
		{
			app.openAdvancedSearchAndReplaceDialog();
		}

		return true;
	}
}
