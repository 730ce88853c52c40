/*
 * Eclipse table view that lists strings for a list-type output tab. Elements live in alItems,
 * which the content provider returns on every refresh, so each add or clear must update both that
 * list and the table. A context menu offers Clear, Copy and Paste. A double click reports the
 * selected row to the pane manager's list listener, found through the OWPaneMgr singleton under
 * this view's full object ID. createPartControl must run before setFocus, AddListElement or
 * DeleteAllElements, because all three use the viewer.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import com.torlavex.rhapsody.core.IRPowListListener;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class RhpListView extends RhpBaseView 
{
	/**
	 * Created in createPartControl and null before that.
	 */
	private TableViewer viewer;
	private Action Clear;
	private Action Copy;
	private Action Paste;
	private Action doubleClickAction;
	
	/**
	 * Backing store that the content provider reads, kept in step with the table by AddListElement
	 * and DeleteAllElements.
	 */
	private ArrayList<String> alItems = new ArrayList<String>();
	
	/**
	 * Every column shows the element's label text and the same shared element icon, so a value "x"
	 * appears as "x" in both columns.
	 */
	class ViewLabelProvider extends LabelProvider implements ITableLabelProvider 
	{
		public String getColumnText(Object obj, int index) 
		{
			return getText(obj);
		}
		
		public Image getColumnImage(Object obj, int index) 
		{
			return getImage(obj);
		}
		
		public Image getImage(Object obj) 
		{
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}
	}
	
	/**
	 * Uses the default ViewerSorter ordering, which sorts by label text, so rows appear sorted
	 * rather than in the order they were added.
	 */
	class NameSorter extends ViewerSorter 
	{
	}
	
	class ViewContentProvider implements IStructuredContentProvider 
	{	
		public void inputChanged(Viewer v, Object oldInput, Object newInput) 
		{
		}
		
		public void dispose() 
		{
		}
		
		/**
		 * Ignores the input object and returns a snapshot array of alItems.
		 */
		public Object[] getElements(Object parent) 
		{
			return alItems.toArray();
		}
	}
	
	public RhpListView() 
	{
		alItems.add("Item 1");
		alItems.add("Item 2");
		alItems.add("Item 6");
	}
	
	public void createPartControl(Composite parent) 
	{
		int style = SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL;
		viewer = new TableViewer(parent, style);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());
		// The view site serves only as the input object; the content provider does not use it.
		viewer.setInput(getViewSite());

		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		
		TableColumn tabCol1 = new TableColumn (viewer.getTable(), SWT.RIGHT);
		tabCol1.setText("Column 1");
		tabCol1.setWidth(200);
		
		TableColumn tabCol2 = new TableColumn (viewer.getTable(), SWT.RIGHT);
		tabCol2.setText("Column 2");
		tabCol2.setWidth(200);
		
		viewer.getTable().setHeaderVisible(true);
		
		RhpHelpListener.setHelpID("RhpListView");
		parent.addHelpListener(RhpHelpListener.getHelpListener());
	}

	private void hookContextMenu() 
	{
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each show and refilled by fillContextMenu.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() 
		{
			public void menuAboutToShow(IMenuManager manager) 
			{	RhpListView.this.fillContextMenu(manager);	}
		});
		
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu with the site lets other plug-ins contribute items to the additions
		// group.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void fillContextMenu(IMenuManager manager) 
	{
		manager.add(Clear);
		manager.add(Copy);
		manager.add(Paste);
		manager.add(new Separator("additions"));
	}

	private void makeActions() 
	{
		Clear = new Action() 
		{
			public void run() 
			{}
		};
		Clear.setText("Clear");
		Clear.setToolTipText("Clear tooltip");
		
		Copy = new Action() 
		{
			public void run()
			{
				// Joins the first-column text of each selected row with the platform line
				// separator; rows "a" and "b" give "a", a separator, then "b".
				TableItem[] items = viewer.getTable().getSelection();
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i < items.length; i++)
				{
					if(i > 0)
						sb.append(System.getProperty("line.separator"));
					sb.append(items[i].getText());
				}
				// The clipboard refuses empty text, so nothing selected copies nothing.
				if(sb.length() == 0)
					return;
				// The clipboard holds a native resource, so it is disposed in finally even if
				// setContents throws.
				Clipboard clipboard = new Clipboard(viewer.getControl().getDisplay());
				try
				{
					clipboard.setContents(new Object[] { sb.toString() }, new Transfer[] { TextTransfer.getInstance() });
				}
				finally
				{
					clipboard.dispose();
				}
			}
		};
		Copy.setText("Copy");
		Copy.setToolTipText("Copy tooltip");
		       
		Paste = new Action() 
		{
			public void run() 
			{	showMessage("Paste executed");	}
		};
		Paste.setText("Paste");
		Paste.setToolTipText("Paste tooltip");

		doubleClickAction = new Action() 
		{
			public void run()
			{
				// The listener is looked up at click time by this view's viewID:subID so the pane
				// manager can route the event to its tab; the row index, column 0 and the row's
				// text are passed on.
				IRPowListListener listener = OWPaneMgr.getInstance().GetListListener( GetFullObjID() );
				if(listener != null)
				{
					int index = viewer.getTable().getSelectionIndex();
					listener.dblClickNotify(index, 0, viewer.getTable().getItem(index).getText());
				}
			}
		};
	}

	private void hookDoubleClickAction() 
	{
		viewer.addDoubleClickListener(new IDoubleClickListener() 
		{
			public void doubleClick(DoubleClickEvent event) 
			{
				doubleClickAction.run();
			}
		});
	}
	private void showMessage(String message) 
	{
		MessageDialog.openInformation( viewer.getControl().getShell(), GetTitle(), message );
	}

	public void setFocus() 
	{
		viewer.getControl().setFocus();
	}
	
	public void AddListElement(int row, int col, String value)
	{
		alItems.add(value);
		// viewer.add inserts the row at the sorter's position without a full refresh, and adding
		// it to alItems as well keeps it after a later refresh.
		viewer.add(value);
	}
	
	public void DeleteAllElements()
	{
		// Both stores are cleared so that a later refresh does not bring old rows back.
		alItems.clear();
		viewer.getTable().removeAll();
	}
}
