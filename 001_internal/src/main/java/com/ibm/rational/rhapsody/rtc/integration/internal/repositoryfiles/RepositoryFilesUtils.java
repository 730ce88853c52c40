package com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Constants;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.ui.inputs.RepositoryFilesViewInput;
import com.ibm.team.filesystem.ui.wrapper.FolderItemWrapper;
import com.ibm.team.foundation.common.util.Adapters;
import com.ibm.team.internal.filesystem.ui.views.repositoryfiles.RepositoryFilesView;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.ibm.team.repository.rcp.ui.parts.IReusablePart;
import com.ibm.team.repository.rcp.ui.parts.Parts;
import com.ibm.team.repository.rcp.ui.parts.ViewHost;
import com.ibm.team.scm.common.IVersionable;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;

import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class RepositoryFilesUtils {

	/**
	 * Checks whether the given items are just the single "Pending..." placeholder
	 * shown while the tree is still loading.
	 */
	public static boolean isPending(TreeItem[] items){
		boolean res = false;
		// Only an exact single "Pending..." String placeholder counts. An empty array is treated
		// as loaded.
		if(items.length==1 && items[0].getData() instanceof String){
			if(((String)(items[0].getData())).compareTo("Pending...")==0){
				res = true;
			}
		}
		return res;
	}
	
	/**
	 * When the repository files view is first shown, it takes time for the items to get
	 * loaded.  In the mean time, we see the item "Pending...".  This function returns all
	 * of the items in the tree
	 * 
	 * @param tree
	 * @return the top level items of the tree
	 * @throws NoItemsInRepositoryFilesViewException
	 * @throws InterruptedException
	 */
	private static TreeItem[] waitForItems(Tree tree, long timeout, long sleepLength) 
			throws NoItemsInRepositoryFilesViewException, InterruptedException
	{
		TreeItem[] res = null;
	
		long timePassed =0;
		boolean resOK = false;
		// Time passed is counted from sleep lengths alone, so the real wait can exceed timeout.
		// For example, 60000/50 gives up to 1200 polls.
		while(timePassed<timeout && !resOK){
			res = tree.getItems();
			if(isPending(res)){
				Thread.sleep(sleepLength);
				timePassed+=sleepLength;
			} else{
				resOK = true;
			}
		}
		if(isPending(res)){
			throw new NoItemsInRepositoryFilesViewException();
		}
		
		return res;
	}

	/**
	 * When the repository files view is first shown, it takes time for the items to get
	 * loaded.  In the mean time, we see the item "Pending...".  This function returns all
	 * of the items in the sub-tree with top item treeItem
	 * 
	 * @param treeItem
	 * @return the child items of treeItem
	 * @throws NoItemsInRepositoryFilesViewException
	 * @throws InterruptedException
	 */
	private static TreeItem[] waitForItems(TreeItem treeItem, long timeout, long sleepLength) 
			throws NoItemsInRepositoryFilesViewException, InterruptedException
	{
		TreeItem[] res = null;
	
		long timePassed =0;
		boolean resOK = false;
		while(timePassed<timeout && !resOK){
			res = treeItem.getItems();
			
			if(isPending(res)){
				Thread.sleep(sleepLength);
				timePassed+=sleepLength;
			} else{
				resOK = true;
			}
		}
		if(isPending(res)){
			throw new NoItemsInRepositoryFilesViewException();
		}
		
		return res;
	}

	
	
	/**
	 * Expands the top level folder of the model hierarchy and registers a listener
	 * that continues the expansion down to the file.
	 * 
	 * @param treeViewer
	 * @param modelHierarchy
	 * @throws NoItemsInRepositoryFilesViewException
	 * @throws InterruptedException
	 */
	public static void select(SimpleTreeViewer treeViewer, IVersionable[] modelHierarchy) 
			throws NoItemsInRepositoryFilesViewException, InterruptedException{
		
		// This sleeps while polling, so calling it on the UI thread blocks the loading it is
		// waiting for.
		TreeItem[] items = waitForItems(treeViewer.getTree(),Constants.REPOSITORY_FILES_TIMEOUT,Constants.REPOSITORY_FILES_SLEEP_LENGTH);
        
		
		treeViewer.getTree().addTreeListener(new RepositoryFilesTreeExpandedListener(modelHierarchy,treeViewer));
		// Index 1 is taken as the top folder, and index 0 is skipped.
		IVersionable tracedVersionable = modelHierarchy[1];

		boolean found = false;
		for(int idx=0; idx<items.length && !found; idx++){
			if(items[idx].getData() instanceof FolderItemWrapper){
				FolderItemWrapper folderItemWrapper = (FolderItemWrapper)items[idx].getData();
				if(folderItemWrapper.getItem().getItemUUID().equals(tracedVersionable.getItemId())){
					
					found = true;
					TreeItem treeItem = items[idx];
					
					Collection<TreePath> treePaths = new HashSet<TreePath>();
					TreePath treePath = new TreePath(new Object[] {treeItem.getData()});

					treePaths.add(treePath);
					treeViewer.expand(treePaths);
					
					treeItem.setExpanded(true);
					treeViewer.refresh();
					if(treeItem.getExpanded()){
						System.out.println("Expanded");
					} else {
						System.out.println("NOT Expanded");
					}
					
				}
			} 
		}
		
	}

	public static SimpleTreeViewer getTreeViewer(
			RepositoryFilesView repositoryFilesView) throws NoSuchFieldException, IllegalAccessException {
		SimpleTreeViewer res = null;
		
        Class<?> c1 = repositoryFilesView.getClass();
        // Relies on a private field named "viewer" declared directly on the view's runtime class.
        // A renamed field or a subclass throws NoSuchFieldException.
        Field  viewerField = c1.getDeclaredField("viewer");
        viewerField.setAccessible(true);
        res = (SimpleTreeViewer) viewerField.get(repositoryFilesView);
        
		return res;
	}

	/**
	 * Given a component sync context, opens the repository files view
	 * 
	 * @param componentSyncContext
	 * @return the opened view, or null if the context cannot be adapted to a view input
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 * @throws PartInitException
	 */
	public static RepositoryFilesView open(IComponentSyncContext componentSyncContext)
			throws NoSuchFieldException, IllegalAccessException, PartInitException {
		RepositoryFilesView res = null;
		
		RepositoryFilesViewInput input = (RepositoryFilesViewInput)Adapters.getAdapter(componentSyncContext, RepositoryFilesViewInput.class);
		if (input != null) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
			IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();
	
			ViewHost viewHost = null;
			IViewReference[] viewReferences = workbenchPage.getViewReferences();
			for (int i = 0; i < viewReferences.length && viewHost == null; i++) {
				// An already open view is reused and given the new input. A new one is opened only
				// when none exists.
				if (viewReferences[i].getId().equals("com.ibm.team.filesystem.history.FileSystemView")) { //$NON-NLS-1$
					viewHost = (ViewHost)viewReferences[i].getView(true);
	
					IReusablePart reusablePartAdapter = (IReusablePart) Adapters.getAdapter(viewReferences[i].getPart(true), IReusablePart.class);
					reusablePartAdapter.setInput(input);
	
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().activate(viewReferences[i].getPart(true));
				}
			}
			
			if (viewHost == null) {
				viewHost = (ViewHost) Parts.openView(workbenchPage, input, "com.ibm.team.filesystem.history.FileSystemView");
			}
	
	        Class<?> c = viewHost.getClass();
	        // The view is read through the host's private "persistable" field, which must be
	        // declared on the host's exact class.
	        Field  persistableField = c.getDeclaredField("persistable");
	        persistableField.setAccessible(true);
			
	        // We finally got the view so we get it and return it
			res = (RepositoryFilesView) persistableField.get(viewHost);
		}
		
		return res;
	}

}
