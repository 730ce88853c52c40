/*
 * Locates a file in the Repository Files tree one level per run, on the display thread. The job
 * calls it repeatedly until shouldKeepLooking turns false or fileLocated turns true. Each run
 * reads either the top-level items or the children of the last matched item. While those are still
 * "Pending..." the run changes nothing, so a later call retries. Otherwise it matches the next
 * hierarchy entry: a folder is expanded, a file is selected and revealed, and no match stops the
 * search.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles;

import com.ibm.team.filesystem.ui.wrapper.FileItemWrapper;
import com.ibm.team.filesystem.ui.wrapper.FolderItemWrapper;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.ibm.team.scm.common.IVersionable;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.widgets.TreeItem;

public class RepositoryFilesViewSelectorRunnable implements Runnable {

	private SimpleTreeViewer m_viewer;
	/**
	 * Grows by one segment for each matched item, so it always holds the full path from the top to
	 * the current item.
	 */
	private TreePath m_treePath = null;
	private IVersionable[] m_modelHierarchy;
	/**
	 * Stays -1 until the first loaded run, which uses index 1; each later loaded run adds one,
	 * giving 1, 2, 3 and so on.
	 */
	private int m_modelHierarchyIdx = -1;
	
	/**
	 * Besides being returned, it is set as a side effect of find, so the next run reads this
	 * item's children.
	 */
	private TreeItem m_currentItem = null;
	
	private boolean m_keepLooking = true;
	private boolean m_fileLocated = false;
	
	public RepositoryFilesViewSelectorRunnable(SimpleTreeViewer viewer, IVersionable[] modelHierarchy){
		m_viewer = viewer;
		m_modelHierarchy = modelHierarchy;
	}
	
	
	private void updateTreePath(Object data){
		if(m_treePath==null){
			m_treePath = new TreePath(new Object[] {data});
		} else {
			m_treePath = m_treePath.createChildPath(data);
		}
	}
	
	/**
	 * A folder match ends the scan. A file match does not, so the last matching file in the list
	 * is returned.
	 */
	private TreeItem find(TreeItem[] items, IVersionable versionable){
		TreeItem res = null;
		boolean found = false;
		for(int idx=0; idx<items.length && !found; idx++){
			if(items[idx].getData() instanceof FolderItemWrapper){
				FolderItemWrapper folderItemWrapper = (FolderItemWrapper)items[idx].getData();
				if(folderItemWrapper.getItem().getItemUUID().equals(versionable.getItemId())){
					
					found = true;
					res = m_currentItem = items[idx];
				}
			} else if(items[idx].getData() instanceof FileItemWrapper){
				FileItemWrapper fileItemWrapper = (FileItemWrapper)items[idx].getData();
				if(fileItemWrapper.getItem().getItemUUID().equals(versionable.getItemId())){
					res = m_currentItem = items[idx];
				}
			}
		}
		return res;
	}
	
	private void expand(Object data){
		updateTreePath(data);
						
		Collection<TreePath> m_treePaths = new HashSet<TreePath>();
		m_treePaths.add(m_treePath);
		m_viewer.expand(m_treePaths);
	}
	
	private void selectAndReveal(Object data){
		updateTreePath(data);
						
		TreeSelection treeSelection = new TreeSelection(m_treePath);
		m_viewer.selectAndReveal(treeSelection);
	}
	
	public boolean shouldKeepLooking() {
		return m_keepLooking;
	}

	public boolean fileLocated() {
		return m_fileLocated;
	}
	
	@Override
	public void run() {
		TreeItem[] items = (m_currentItem==null)?m_viewer.getTree().getItems():m_currentItem.getItems();
		// A pending level leaves the index and the current item as they are, so the same level is
		// read again on the next call.
		if(!RepositoryFilesUtils.isPending(items)){
			m_modelHierarchyIdx = (m_currentItem==null)?1:m_modelHierarchyIdx+1;
			TreeItem tracedItem = find(items,m_modelHierarchy[m_modelHierarchyIdx]);
			if(tracedItem!=null){
				if(tracedItem.getData() instanceof FolderItemWrapper){
					expand(tracedItem.getData());
					
				} else if(tracedItem.getData() instanceof FileItemWrapper){
					m_fileLocated = true;
					selectAndReveal(tracedItem.getData());
				}
			} else {
				// When nothing matches, the job's loop ends with fileLocated still false, and the
				// job reports that the file was not located.
				m_keepLooking = false;
			}
		}
	}
}
