/*
 * Shows read-only text output in a workbench view with Clear, Copy and Paste context-menu actions.
 * Callers append with AddText, which rewrites the document and scrolls to its last line, or empty
 * it with ClearText. A double-click reaches OnDblClick through RhpTextViewListener, which selects
 * the clicked line and passes its index and text to a listener found by this view's id.
 * createPartControl must run first, since every other method uses viewer.
 */
package com.torlavex.rhapsody.platformintegration.ui.outputWindows;

import com.torlavex.rhapsody.core.IRPowTextListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * A Simple Text output View implementation 
 */

public class RhpTextView extends RhpBaseView
{
	private TextViewer viewer;
	private Action Clear;
	private Action Copy;
	private Action Paste;
	private RhpTextViewListener EventListener;
	
	Display display = Display.getDefault();
	/**
	 * Created with the view object, before createPartControl, and shared by the Copy and Paste
	 * actions.
	 */
	Clipboard CB = new Clipboard(display);
	
    /**
     * Init system (GUI)
     */
    public void createPartControl(Composite parent) {
    	viewer = new TextViewer(parent,  ( SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI ));
		// fillContextMenu adds the three action fields, so they must be built before the menu can
		// first open.
		makeActions();
		hookContextMenu();
		Document doc = new Document();
		viewer.setDocument(doc);
		viewer.setEditable(false); // Make viewer be a read-only component
		
		EventListener = new RhpTextViewListener(this);
		
		// Only double-clicks are registered here, so the listener's Close and Hide branches are
		// not reached through this call.
		viewer.getTextWidget().addListener(SWT.MouseDoubleClick, EventListener);
		
		RegisterUndoRedoStuff();
    }
    
    private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied each time it opens, so fillContextMenu rebuilds it every time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}
    
	private void fillContextMenu(IMenuManager manager) {
		manager.add(Clear);
		manager.add(Copy);
		manager.add(Paste);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions"));
	}

	private void makeActions() {
		Clear = new Action() {
			public void run() {
				viewer.getDocument().set("");
			}
		};
		Clear.setText("Clear");
		Clear.setToolTipText("Clear text");

		Copy = new Action() {
			public void run() {
				TextTransfer TT = TextTransfer.getInstance();
				// An empty or missing selection returns early and leaves the clipboard unchanged.
				String SelectedText = viewer.getFindReplaceTarget().getSelectionText();
				if (SelectedText == null || SelectedText.length() == 0) {
					return;
				}
				CB.setContents(new Object[]{SelectedText}, new Transfer[]{TT});
			}
		};
		Copy.setText("Copy");
		Copy.setToolTipText("Copy tooltip");
		
		Paste = new Action() {
			public void run() {
				TextTransfer TT = TextTransfer.getInstance();
				String SelectedText = (String)CB.getContents(TT);
				// getContents gives null when the clipboard holds no text, and the document is
				// then left as is.
				if (SelectedText == null) {
					return;
				}
				viewer.getDocument().set(SelectedText);
			}
		};
		Paste.setText("Paste");
		Paste.setToolTipText("Paste tooltip");

	}
    
    /**
     * Pass the focus request to the viewer's control.
     */
    public void setFocus() {
    	viewer.getControl().setFocus();
    }
    
	public void AddText(String text) {
    	IDocument document = viewer.getDocument();
    	String current = document.get();
    	document.set(current + text);
    	// show last line
    	try {
    		int LastLine = document.getNumberOfLines() - 1;
			int LastLineOffset = document.getLineOffset(LastLine);
			// Revealing one character at the start of the last line scrolls to the bottom; for
			// "a\nb" the last line is 1 at offset 2. If getLineOffset fails, the text stays
			// appended without scrolling.
			viewer.revealRange(LastLineOffset, 1);
		} catch (BadLocationException e) {
		}
    }
    public void ClearText() {
    	viewer.getDocument().set("");
    }
    public void OnDblClick(int x, int y) {
    	// get the selected line
    	int LineNumber = viewer.getTextWidget().getLineIndex(y);
    	int length = 0;
    	int offset = 0;
    	String data = "";
    	try {
    		length = viewer.getDocument().getLineLength(LineNumber);
		} catch (BadLocationException e) {
			return;
		}
		try {
			offset = viewer.getDocument().getLineOffset(LineNumber);
		} catch (BadLocationException e) {
			return;
		}
		viewer.setSelectedRange(offset, length);
		try {
			data = viewer.getDocument().get(offset, length);
		} catch (BadLocationException e) {
			return;
		}
		// With no listener registered for this id, the line is still selected but no one is
		// notified.
		IRPowTextListener dblClickListener = OWPaneMgr.getInstance().GetTextListener(GetFullObjID());
		if(dblClickListener != null)
		{
			dblClickListener.dblClickNotify(LineNumber, data);
		}
    }
    public void showMessage(String message) {
		MessageDialog.openInformation(viewer.getControl().getShell(), "RhpTextView",
				message);
	}
	public void HideView() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window != null) {
			IWorkbenchPage page = window.getActivePage();
			if (page != null) {
				// GetType serves as the view id; if that view is not on the active page nothing
				// happens.
				IViewReference ViewRef = page.findViewReference(GetType());
				if(ViewRef != null){
					page.hideView(ViewRef);
				}
			}
		}
	}
}
