package com.torlavex.rhapsody.platformintegration.ui.browser;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPUnit;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;
import com.torlavex.rhapsody.platformintegration.ui.PIUtils;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides content for the Rhapsody project tree
 */
public class RhapsodyTreeContentProvider implements ITreeContentProvider, RhpProjectListener {
	
	private RhpTreeView m_Viewer;						/* Reference to the Tree  */ 	
	private IWorkspaceRoot m_WorkspaceRoot; 			/* Reference to the workspace  */
	/**
	 * Eclipse projects with the Rhapsody nature last seen on the tree; compared against the
	 * workspace to find projects that were deleted or lost the nature.
	 */
	private ArrayList<IProject> m_arrProjects = new ArrayList<IProject>(); 
	
	/**
	 * Returns the child elements of the given parent element.
	 */
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof RhapsodyTreeNode) {
			RhapsodyTreeNode Node = (RhapsodyTreeNode) parentElement;
			return Node.getChildren();			
		} else if (parentElement instanceof IProject) {
			// Get the Rhapsody project root of the Eclipse project 
			IProject EclipseProject = (IProject)parentElement;			
			IRPApplication rpApplication = RhapsodyAppManager.getRhapsodyApplication();
			if (rpApplication != null && WorkspaceManager.getInstance() != null){
				IRPProject RhapsodyProject = WorkspaceManager.getInstance().getRhapsodyProject(EclipseProject);				
				if (RhapsodyProject != null){
					// it is possible for this function to receive a IProject which is not certain (e.g. invalid)
					// as though it has a Rhapsody nature 
					try{
						// A project whose name cannot be read or is empty is treated as unmapped,
						// so the lookup by name below runs instead.
						String strName = RhapsodyProject.getName();
						if (strName == null || strName.equals(""))
							RhapsodyProject = null;
					}catch(RhapsodyRuntimeException e)
					{
						RhapsodyProject = null;
					}
				}
				if (RhapsodyProject == null) {
					
					// Falls back to matching by name, ignoring case, against the projects open in
					// Rhapsody, and caches the first match in the workspace map.
					List<?>  list =  rpApplication.getProjects().toList();
					Iterator<?> iter = list.iterator();
					while (iter.hasNext()){
						 Object obj  =  iter.next();
						if (obj instanceof IRPProject) {
						if (EclipseProject.getName().compareToIgnoreCase(((IRPProject)obj).getName())==0){
								RhapsodyProject = (IRPProject)obj;
								WorkspaceManager.getInstance().addToProjectMap(EclipseProject, RhapsodyProject);
								break;
							}	
						}
					}
				}
				if (RhapsodyProject != null) {
					// An Eclipse project always shows exactly one child: the node of its Rhapsody
					// project.
					RhapsodyTreeNode Node = new RhapsodyTreeNode(RhapsodyProject);
					RhapsodyTreeNode[] Children = new RhapsodyTreeNode[1];
					Children[0] = Node;
					return Children;
				}
			}			
		}
		// Null, not an empty array, when the application is missing or no project matches.
		return null;
	}
	
	/**
	 * Returns the parent for the given element
	 */
	public Object getParent(Object element) {
		if (element instanceof RhapsodyTreeNode) {
			RhapsodyTreeNode Node = (RhapsodyTreeNode) element;
			IRPUnit Parent = Node.getParentSaveUnit();
			if (Parent instanceof IRPProject) {
				// IRPProject is not an eclipse project - so we use 
				// the viewer to map the IRPProject to its tree element
				return  m_Viewer.toIProject((IRPProject)Parent);
			} else if (Parent != null) {    
				return new RhapsodyTreeNode(Parent);
			}
		}
		return null;
	}
	
	/**
	 * Returns true if the given element has children.
	 */
	public boolean hasChildren(Object element) {
		if (element instanceof RhapsodyTreeNode) {
			RhapsodyTreeNode Node = (RhapsodyTreeNode) element;
			return Node.hasChildren();
		} else if (element instanceof IProject) {
			// Always true so that every project shows an expand marker; the Rhapsody lookup is put
			// off until the project is expanded.
			return true;
		}
			
		return false;
	}
	
	public void dispose() {
	}
	
	/**
	 * Returns the elements to display in the viewer when its input is set to the given element
	 */
	public Object[] getElements(Object inputElement) {
		
		// Keep the workspace root for later refreshes
		if ( inputElement instanceof IWorkspaceRoot) {					
			m_WorkspaceRoot = (IWorkspaceRoot) inputElement;
			if (m_WorkspaceRoot == null)
				return null;	
			
		}			
		else return null;		
		
		// Retrieve an array of all the Eclipse projects
		IProject[] Projects = m_WorkspaceRoot.getProjects();
		Object[] Eclipse_Projects = new Object[Projects.length];
		int nIndex = 0;
		
		// Search for projects with a Rhapsody Nature
		for (IProject p : Projects)	{
			try {
				// Projects that are closed or missing throw CoreException and are skipped.
				if (p.hasNature("com.torlavex.rhapsody.nature"))
				{
					// Projects are recorded here so that add_RefreshProjects can later see which
					// ones disappeared.
					if(!m_arrProjects.contains(p))
						m_arrProjects.add(p);
					Eclipse_Projects[nIndex] = p;
					nIndex++;
				}
				
			} catch (CoreException e) {
				// It is not an issue if a project fails to 
				// load - we simply continue to the next one
			}
		}
		
		// Resize the array - we may have less Rhapsody projects than Eclipse projects
		if(nIndex > 0){
			Object[] RhXProjects = new Object[nIndex];
			// Example: with 5 workspace projects and 2 Rhapsody ones, only the first 2 slots are
			// returned.
			System.arraycopy(Eclipse_Projects,0,RhXProjects,0, nIndex);
			return RhXProjects;
		}		
		// Null when no project has the Rhapsody nature.
		return null;
	}
	

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {	
		m_Viewer = (viewer instanceof RhpTreeView) ? (RhpTreeView)viewer : null;
		// register for project change notifications
		PlatformIntegrationPlugin.ideManager.addListener(this);
	}
	
	// Notify us when we should refresh the tree
	public void add(RhpElelemtChangeEvent e) {	
		// We track workspace changes to update the tree 		
		if (m_WorkspaceRoot == null || m_Viewer == null 
			|| m_Viewer.getControl() == null ||
			PIUtils.findView("com.torlavex.rhapsody.platformintegration.ui.views.NavigatorView") == null)
			return;
	
		// The order matters: a project event refreshes the whole tree, then project-set changes
		// are handled, and only if neither applied are expanded nodes resynced.
		if(add_EventForIProject(e))
			return;
		if(add_RefreshProjects())
			return;

		add_NonIProjectRefresh();
	}
	
	private void add_NonIProjectRefresh() {
		Object[] arrExpandedElements = m_Viewer.getExpandedElements();
		Object ProjectObj = null;
		// When the only expanded element is a project, refreshing that project covers everything
		// below it.
		if ((arrExpandedElements.length == 1) && (arrExpandedElements[0] instanceof IProject))
		{
			m_Viewer.refresh(arrExpandedElements[0]);
			return;
		}
		
		for (Object ElementObj : arrExpandedElements) {
			if (!(ElementObj instanceof RhapsodyTreeNode)) {
				// Keeps the last expanded project seen so far; this is used as a fallback refresh
				// target for nodes without a GUID.
				if (ElementObj instanceof IProject)
					ProjectObj = ElementObj;
				continue;
			}

			RhapsodyTreeNode ElementNode = (RhapsodyTreeNode) ElementObj;
			if (ElementNode.getRhapsodyelement() == null)
				continue;

			Object[] viewChildren = m_Viewer.getChildren(ElementObj); //both nodes and projects
			if (viewChildren == null)
				continue;

			RhapsodyTreeNode[] modelChildren = ElementNode.getChildren(); //only nodes
			if (modelChildren == null || modelChildren.length == 0) {
				// An expanded node that now has no save-unit children is refreshed when it has a
				// GUID. A node without a GUID is treated as stale.
				if (ElementNode.getRhapsodyelement().getGUID().length() > 0)
					m_Viewer.refresh(ElementNode);
				else{//the element has no GUID
					if(viewChildren.length > 0 && ProjectObj != null){
						m_Viewer.refresh(ProjectObj);
						return;}
					else{
						m_Viewer.remove(ElementObj);
						continue;}}
			} else {
				//here we synchronize a node who has been expanded in the tree against its modelChildren
				m_Viewer.update(ElementObj, null);
				// Maps GUID to model child. Each tree child found here is removed from the map, so
				// the entries left over are model children that are not yet on the tree.
				HashMap<String, RhapsodyTreeNode> mapModelChildren = new HashMap<String, RhapsodyTreeNode>();//guid->node,this map support to avoid looping over model elements , with 0(1) complexity
				for (int i = 0; i < modelChildren.length; ++i)
					mapModelChildren.put(modelChildren[i].getRhapsodyelement().getGUID(), modelChildren[i]);
				
				//now we loop over all tree elements, there might be both nodes and projects
				ArrayList<Object> ViewChildren= new ArrayList<Object>();
				// The children are copied into a list before the loop because the loop removes
				// items from the viewer.
				for ( int i = 0; i<viewChildren.length; i++) {
					ViewChildren.add(viewChildren[i]);
				}
					for (Object viewChild : ViewChildren) {
					if(!(viewChild instanceof RhapsodyTreeNode)){//not a node - remove it
						m_Viewer.remove(viewChild);
						continue;}
					RhapsodyTreeNode viewChildNode = (RhapsodyTreeNode) viewChild;
					String elementGuid = viewChildNode.getRhapsodyelement().getGUID();
					if (mapModelChildren.containsKey(elementGuid)){//a node in the map and on tree
						mapModelChildren.remove(elementGuid);
					}else{//only this node in the tree - remove
						m_Viewer.remove(viewChild);
						continue;
					}
					// Expanded nodes whose label still matches are not refreshed, which keeps
					// their subtree expanded.
					if(m_Viewer.isExpandable(viewChildNode) && m_Viewer.getExpandedState(viewChildNode)){ //if a node is expandable and was expanded in the tree
						String strWidgetName = m_Viewer.getWidgetName(viewChildNode);
						String strRhapsodyName = viewChildNode.getRhapsodyelement().getName();
						if(strWidgetName.equals(strRhapsodyName))//expanded node with an unchanged name is left as it is
							continue;
					}
					//a node in the map and on tree, but the name has been changed or it's children just have been changed
					m_Viewer.refresh(viewChild);
					}
					
				//mapModelChildren now remain with the nodes who are not on the tree
				if(!mapModelChildren.isEmpty()){
					int i = 0;
					RhapsodyTreeNode[] arrModelChildren= new RhapsodyTreeNode[mapModelChildren.size()];
					for (String guid : mapModelChildren.keySet()) {
						arrModelChildren[i++]= mapModelChildren.get(guid);						
					}
					// New children are added in map order, not model order.
					m_Viewer.add(ElementNode, arrModelChildren);
				}
			}
		}
	}

	private boolean add_EventForIProject(RhpElelemtChangeEvent e) {
		if(e == null ||!(e.receiver() instanceof IProject) ) return false;
		
		IProject pr = (IProject) e.receiver();
		IProject[] Projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		// The old project's tree item is pointed at the first workspace project before the full
		// refresh.
		if(Projects.length >0 && m_Viewer.isExist(pr))
		m_Viewer.UpdateIproject(pr,Projects[0]);
		//refresh the whole tree
		m_Viewer.refresh();
		
		return true;
	}

	private boolean add_RefreshProjects() {
		IProject[] Eclipse_Projects = m_WorkspaceRoot.getProjects();
		boolean isChanged = false;
		
		for (IProject ElementObj:Eclipse_Projects){
			// After this loop, m_arrProjects holds only projects that are no longer in the
			// workspace.
			m_arrProjects.remove(ElementObj);
		}
		if(!m_arrProjects.isEmpty())
			isChanged = true;
		for (IProject prj:m_arrProjects){// retained projects are removed
			if (m_Viewer.isExist(prj))
				m_Viewer.remove(prj);
		}
		// The list is rebuilt below from the projects that remain on the tree or are newly found.
		m_arrProjects.clear();
		
		for (IProject iprj:Eclipse_Projects){
			if (m_Viewer.isExist(iprj)){//handle iprj is already on the tree
				// A project that is on the tree but has no Rhapsody mapping any more is taken off
				// the tree.
				if(WorkspaceManager.getInstance().getRhapsodyProject(iprj) == null){

                    m_Viewer.remove(iprj);
					isChanged = true;
                }else
				m_arrProjects.add(iprj);				
				continue;}
			try {//new Iprj, handle it
				if (iprj.hasNature("com.torlavex.rhapsody.nature"))//new rhapsody project has been added or a non-rhapsody iprojects has been made to rhapsody iprojects
				{
					m_arrProjects.add(iprj);
					// A newly found Rhapsody project triggers a full refresh and a collapse, and
					// then its root node is selected.
					m_Viewer.refresh();
					m_Viewer.collapseAll();//when collapseAll each prj will shows + (plus) or expandable
					m_Viewer.showinUnitView_Prj(iprj.getName(), "FALSE");
					isChanged = true;
				}				
			} catch (CoreException e1) {
			}
		}
		// When this returns true, add() skips the expanded-node resync.
		return isChanged;
	}
	
	// Notify us when we should remove an element from the viewer
	public void remove(RhpElelemtChangeEvent e) {
		// Removed is handled by the add function - as the elements
		// are repopulated in the viewer, if they exist
		add(e);
	}

}
