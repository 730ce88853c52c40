package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCStreamData;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IWorkspaceSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ActivityFolderNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ChangeSummaryNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.IncomingWorkspaceNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.OutgoingWorkspaceNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.UnresolvedSource;
import com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.awt.AWTException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * PendingChangesUtils
 * 
 *
 */
public class PendingChangesUtils
{
  private static final String PENDING_CHANGES_VIEW_ID = "com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView"; //$NON-NLS-1$
  /**
   * Records the expanded state each item had before a search expanded it. The map is static and
   * shared, so searches must run one at a time on the UI thread; setFocus clears it at the start.
   */
  private static Map<TreeItem, Boolean> expandedItemMap = new HashMap<TreeItem, Boolean>();
  
  /**
   * Gets the pending changes view instance.
   * 
   * Assuming the view will be opened already or will be opened by request.
   * 
   * @return the pending changes view - never null
   * @throws PartInitException
   */
  public static LocalWorkspaceChangesView getPendingChangesView()
    throws PartInitException
  {
    LocalWorkspaceChangesView retval = null;
    
    IViewReference[] viewReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getViewReferences();
    
    // The loop does not stop at the first match, so if several references share the id, the last
    // one is used. getView(true) restores the view if it has not been created yet.
    for (int i = 0; i < viewReferences.length; ++i)
    {
      if (viewReferences[i].getId().equals(PENDING_CHANGES_VIEW_ID)) {
        retval = (LocalWorkspaceChangesView)viewReferences[i].getView(true);
      }
    }
    
    // If no view reference is open, showView opens the view.
    if (retval == null)
    {
      // try again
      retval = (LocalWorkspaceChangesView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(PENDING_CHANGES_VIEW_ID);
    }

    return retval;
  }
  
  /**
   * Shows the pending changes view.
   * 
   * @throws PartInitException
   */
  public static void showPendingChangesView()
    throws PartInitException
  {
    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(PENDING_CHANGES_VIEW_ID);
  }
  
  /**
   * Finds the workspace that corresponds to a given RTCStreamData 
   * from the pending changes tree workspaceTree
   * 
   * @param tree
   * @param rtcStreamData
   * 
   * @return the workspace tree item or null
   */
  public static TreeItem findWorkspace(Tree tree,
      RTCStreamData rtcStreamData)
  {
    TreeItem res =  null;
    TreeItem[] treeItems = tree.getItems();
    
    // Stops at the first workspace item whose resolved workspace has the same item id as the
    // stream data; items whose data is not a workspace sync context are skipped.
    for (int itemIdx = 0; itemIdx < treeItems.length && res == null; ++itemIdx)
    {
      Object data = treeItems[itemIdx].getData();
      if (data instanceof IWorkspaceSyncContext)
      {
        IWorkspaceSyncContext workspaceSyncContext = (IWorkspaceSyncContext) data;
        IWorkspaceConnection workspaceConnection = workspaceSyncContext.getLocal();
        IWorkspace workspace = workspaceConnection.getResolvedWorkspace();
        
        if (workspace.sameItemId(rtcStreamData.getWorkspace()))
        {
          res = treeItems[itemIdx];
        }
      }
    }
     
    return res;
  }
  
  /**
   * Expands given a treeItem.
   * 
   * @param treeViewer
   * @param item
   * 
   * @return the node's leaves
   */
  private static TreeItem[] expand(TreeViewer treeViewer,
      TreeItem item)
  {
    // The state is recorded before expanding so that restoreExpandedInfo can undo it. If an item
    // is expanded twice in one search, the second put stores true and the original collapsed state
    // is lost.
    Boolean expandedInfo = new Boolean ( item.getExpanded() );
    expandedItemMap.put(item, expandedInfo);
    
    item.setExpanded(true);
    // Refreshing makes the viewer create the child items, which may not exist until the node is
    // expanded.
    treeViewer.refresh();
    return item.getItems();
  }

  /**
   * Finds the component that corresponds to a given component hierarchy from the 
   * pending changes tree parentTreeItem.
   * 
   * @param treeViewer
   * @param tree
   * @param parentTreeItem
   * @param componentHierarchy
   * @return the componentTreeItem or null
   */
  public static TreeItem findComponent(TreeViewer treeViewer,
      Tree tree,
      TreeItem parentTreeItem,
      List<UUID> componentHierarchy)
  {
    TreeItem res = null;
    // This consumes the caller's list: each level of recursion removes one id from the front. An
    // empty list throws IndexOutOfBoundsException. For example, [parent, child] matches parent
    // here and then child in the recursive call.
    UUID tracedUUID = componentHierarchy.remove(0);

    TreeItem[] componentTreeItems = expand(treeViewer, parentTreeItem);

    // TODO do we have to collapse parentTreeItem ?
    
    // iterate through the children of parentTreeItem.
    for (int i = 0; i < componentTreeItems.length && res == null; ++i)
    {
      if (componentTreeItems[i].getData() instanceof IComponentSyncContext)
      {
        IComponentSyncContext componentSyncContext = (IComponentSyncContext) componentTreeItems[i].getData();
        
        // TODO do we have to collapse each compoent?
        
        if (componentSyncContext.getComponent().getItemHandle().getItemId().equals(tracedUUID))
        {
          // The last id in the hierarchy marks the target component; until then the search goes
          // down into the matched child.
          if (componentHierarchy.size() == 0)
          {
            res = componentTreeItems[i];
          }
          else
          {
            res = findComponent(treeViewer, tree, componentTreeItems[i], componentHierarchy);
          }
        }
      }
    }
    
    return res;
  }
  
  
  /**
   * Finds the component that corresponds to a given componentId from the 
   * pending changes tree workspaceTreeItem.
   * 
   * @param treeViewer
   * @param tree
   * @param workspaceTreeItem
   * @param rtcStreamData
   *
   * @return the componentTreeItem 
   */
  public static TreeItem findComponent(TreeViewer treeViewer,
      Tree tree,
      TreeItem workspaceTreeItem,
      RTCStreamData rtcStreamData)
  {
    // The list is copied so the removals in the recursive overload do not change the stream data.
    // The component's own id is added last because it is the deepest level.
    List<UUID> componentHierarchy = new ArrayList<UUID>(rtcStreamData.getComponentHierarchy());
    UUID componentUUID = rtcStreamData.getComponent().getItemId();
    componentHierarchy.add(componentUUID);
    return findComponent(treeViewer, tree, workspaceTreeItem, componentHierarchy);
  }

  /**
   * Finds the corresponding item in the 'Unresolved' folder.
   *  
   * @param treeViewer
   * @param tree
   * @param unresolvedTreeItem
   * @param rtcStreamData
   * @return
   * @throws TeamRepositoryException 
   */
  @SuppressWarnings("unchecked")
  private static TreeItem findInUnresolved(TreeViewer treeViewer,
      Tree tree,
      TreeItem unresolvedTreeItem,
      RTCStreamData rtcStreamData) throws TeamRepositoryException
  {
    TreeItem res = null;
    TreeItem[] unresolvedFolders = expand(treeViewer, unresolvedTreeItem);
    
    for (int unresolvedFoldersIndex=0 ; unresolvedFoldersIndex < unresolvedFolders.length && res == null; ++unresolvedFoldersIndex)
    {
      TreeItem unresolvedFolder = unresolvedFolders[unresolvedFoldersIndex];
      // Only folders accepted by the stream data are expanded and searched for the file.
      if (rtcStreamData.isRequestedUnresolvedFolder(unresolvedFolder))
      {
        expand(treeViewer, unresolvedFolder);
        TreeItem[] unresolvedFiles = unresolvedFolder.getItems();
        for (int unresolvedFilesIndex=0; unresolvedFilesIndex < unresolvedFiles.length && res == null; ++unresolvedFilesIndex)
        {
          TreeItem unresolvedFile = unresolvedFiles[unresolvedFilesIndex];

          if (rtcStreamData.isRequestedUnresolvedFile(unresolvedFile))
          {
            res = unresolvedFile;
          }
        }
      }
    }
     
    return res;
  }

  /**
   * Finds the corresponding item in the 'Outgoing' section.
   *  
   * @param treeViewer
   * @param tree
   * @param outgoingItem
   * @param rtcStreamData
   * 
   * @return
   * @throws TeamRepositoryException 
   */
  private static TreeItem findInOutgoing(TreeViewer treeViewer,
      Tree tree,
      TreeItem outgoingItem,
      RTCStreamData rtcStreamData) throws TeamRepositoryException
  {
    TreeItem res = null;
    
    IVersionableHandle versionableHandle = rtcStreamData.getVersionableHandle();
    
    // Without a versionable handle there is nothing to compare against, so the search returns null
    // without expanding anything.
    if (versionableHandle != null)
    {
      TreeItem[] outgoingChangeSetItems = expand(treeViewer, outgoingItem);

      // iterate through the change sets of the section
      for (int outgoingChangeSetIdx = 0; outgoingChangeSetIdx < outgoingChangeSetItems.length && res == null; ++outgoingChangeSetIdx)
      {
        TreeItem currentChangeSetItem = outgoingChangeSetItems[outgoingChangeSetIdx];

        TreeItem[] foldersInOutGoingChangeSet = expand(treeViewer, currentChangeSetItem);

        for (int outgoingFolderIdx = 0; outgoingFolderIdx < foldersInOutGoingChangeSet.length && res == null; ++outgoingFolderIdx)
        {
          TreeItem outgoingFolderItem = foldersInOutGoingChangeSet[outgoingFolderIdx];
          
          Object data = outgoingFolderItem.getData();
          if (data instanceof ActivityFolderNode)
          {
            boolean containsRequestedItem = false;
           
            ActivityFolderNode activityFlderNode = (ActivityFolderNode) data;
            List<IRemoteChangeSummary> changes = activityFlderNode.getChanges();

            Iterator<IRemoteChangeSummary> iter = changes.iterator();
            
            // check whether the current folder contains the requested item
            while (iter.hasNext() && !containsRequestedItem)
            {
              IRemoteChangeSummary remoteChangeSummary = iter.next(); 
              if (remoteChangeSummary.getItem().sameItemId(versionableHandle))
              {
                containsRequestedItem = true;
              }
            }
           
            if (containsRequestedItem)
            {
              // if so, iterate all the files within.
              TreeItem[] outgoingFileItems = expand(treeViewer, outgoingFolderItem);
              for (int outgoingFileIdx = 0; outgoingFileIdx < outgoingFileItems.length && res == null; ++outgoingFileIdx)
              {
                TreeItem outgoingFileItem = outgoingFileItems[outgoingFileIdx];
                
                // Only change summary nodes carry an item to compare; other children are skipped.
                if (outgoingFileItem.getData() instanceof ChangeSummaryNode)
                {
                  ChangeSummaryNode changeSummaryNode = (ChangeSummaryNode) outgoingFileItem.getData();
                  if (changeSummaryNode.getItem().sameItemId(versionableHandle))
                  {
                    res = outgoingFileItem;
                  }
                }
              }
            }
          }
        }
      }
    }
    
    return res;
  }

  /**
   * Searches for a file in component.
   * 
   * @param treeViewer
   * @param tree
   * @param componentTreeItem
   * @param rtcStreamData
   * 
   * @return TreeItem or null
   * 
   * @throws TeamRepositoryException
   */
  public static TreeItem findItemInComponent(TreeViewer treeViewer,
      Tree tree,
      TreeItem componentTreeItem,
      RTCStreamData rtcStreamData) throws TeamRepositoryException
  {
    TreeItem res = null;
    // This expands the item directly, without expand(), so the component's state is not put in the
    // map and is not restored.
    componentTreeItem.setExpanded(true);
    treeViewer.refresh(); 
    TreeItem[] items = componentTreeItem.getItems();

    for (int itemIdx = 0; itemIdx < items.length && res == null; ++itemIdx)
    {
      TreeItem item = items[itemIdx];
      // Which sections are searched is controlled by the stream data flags; the first match found
      // in any section ends the loop.
      if (rtcStreamData.shouldCheckUnresolved() && item.getData() instanceof UnresolvedSource)
      {
        res = findInUnresolved(treeViewer, tree, item, rtcStreamData);
      }
      else if (rtcStreamData.shouldCheckOutgoing() && item.getData() instanceof OutgoingWorkspaceNode)
      {
        res = findInOutgoing(treeViewer, tree, item, rtcStreamData);
      }
      else if (rtcStreamData.shouldCheckIncoming() && item.getData() instanceof IncomingWorkspaceNode)
      {
        // Incoming nodes are searched with the same outgoing search routine.
        res = findInOutgoing(treeViewer, tree, item, rtcStreamData); // $TODO Incoming
      }
       
    }
    
    return res;
  }
  
  /**
   * Restores the expand/collapse state of the items that were
   * expanded during the search.
   */
  public static void restoreExpandedInfo()
  {
     Set<TreeItem> items = expandedItemMap.keySet();
     Iterator<TreeItem> itemsIterator = items.iterator();
     while (itemsIterator.hasNext())
     {
       TreeItem treeItem = itemsIterator.next();
       // Unboxing cannot meet null here, since every key was stored with a non-null Boolean.
       boolean expanded = expandedItemMap.get(treeItem);
       treeItem.setExpanded(expanded);
     }
  }
  
  /**
   * Sets pending changes view's focus on Rhapsody's file.
   *  
   * @param pendingChangesView
   * @param rtcStreamData
   * 
   * @throws TeamRepositoryException
   * @throws AWTException 
   */
  public static void setFocus(LocalWorkspaceChangesView pendingChangesView,
      RTCStreamData rtcStreamData) throws TeamRepositoryException, AWTException
  {
    // Clears the states left by a previous search, so only items expanded by this call are
    // restored.
    expandedItemMap.clear();
    
    TreeViewer treeViewer = pendingChangesView.getActiveViewer();
    
    // When the view has no active viewer, nothing is searched and nothing is selected.
    if (treeViewer != null)
    {
      Tree tree = treeViewer.getTree();
      
      TreeItem itemToSetFocus = null;
      
      // find the workspace that corresponds to the file's workspace
      TreeItem workspaceTreeItem = findWorkspace(tree, rtcStreamData);
      
      if (workspaceTreeItem != null)
      {
        TreeItem componentTreeItem = findComponent(treeViewer, tree, workspaceTreeItem, rtcStreamData);
        if (componentTreeItem != null)
        {
          // search for item in subtree
          itemToSetFocus = findItemInComponent(treeViewer, tree, componentTreeItem, rtcStreamData);
        }
      }
      
      // Expansion is restored before selecting, in every case, including when no item was found.
      restoreExpandedInfo();
      
      if (itemToSetFocus != null)
      {      
        // select the item
        tree.setSelection(itemToSetFocus);
        // setSelection does not fire selection events, so listeners are notified explicitly.
        tree.notifyListeners(SWT.Selection, new Event());
      }
    }
  }
}
