/*
 * Expansion listener that follows the model hierarchy down the Repository Files tree. On each
 * expansion it looks through the expanded item's children for the folder or file whose UUID
 * matches the current hierarchy entry. A matching folder is expanded and the index moves on. A
 * matching file is selected, and the listener then unregisters itself.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles;

import com.ibm.team.filesystem.ui.wrapper.FileItemWrapper;
import com.ibm.team.filesystem.ui.wrapper.FolderItemWrapper;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.ibm.team.scm.common.IVersionable;

import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.TreeItem;

public class RepositoryFilesTreeExpandedListener implements TreeListener {

	/**
	 * Entries 0 and 1 are handled before this listener begins; it compares from index 2.
	 */
	private IVersionable[] m_modelHierarchy = null;
	private SimpleTreeViewer m_treeViewer = null;
	
	// skipping first two items, <Component> and <Folder>
	private int m_counter = 2;
	
	public RepositoryFilesTreeExpandedListener(IVersionable[] modelHierarchy, SimpleTreeViewer treeViewer){
		m_modelHierarchy = modelHierarchy;
		m_treeViewer = treeViewer;
	}
	
	public void treeCollapsed(TreeEvent treeEvent) {
		// NOP
	}

	public void treeExpanded(TreeEvent treeEvent) {
		// The event item is the node that was just expanded; only its direct children are
		// searched.
		TreeItem[] items = ((TreeItem) treeEvent.item).getItems();
		
		boolean found = false;
		
		for(int idx=0; idx<items.length && !found; idx++){
			
			if(items[idx].getData() instanceof FolderItemWrapper){
				FolderItemWrapper folderItemWrapper = (FolderItemWrapper)items[idx].getData();
				if(folderItemWrapper.getItem().getItemUUID().equals(m_modelHierarchy[m_counter].getItemId())){
					
					found = true;
					TreeItem currentItem = items[idx];
					
					// The index advances only on a folder match, so the next expansion is compared
					// with the next hierarchy entry.
					m_counter++;
					currentItem.setExpanded(true);
					m_treeViewer.refresh();
				}
			} else if(items[idx].getData() instanceof FileItemWrapper){
				FileItemWrapper fileItemWrapper = (FileItemWrapper)items[idx].getData();
				
				if(fileItemWrapper.getItem().getItemUUID().equals(m_modelHierarchy[m_counter].getItemId())){
					m_treeViewer.getTree().select(items[idx]);

					// the file is selected, so stop listening for expansions
					m_treeViewer.getTree().removeTreeListener(this);
					found = true;
				}
			}
		}
	}
}
