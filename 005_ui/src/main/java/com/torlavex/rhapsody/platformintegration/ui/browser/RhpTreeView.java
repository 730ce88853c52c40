package com.torlavex.rhapsody.platformintegration.ui.browser;

import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPUnit;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.internal.navigator.actions.LinkEditorAction;
import org.eclipse.ui.navigator.CommonViewer;

public class RhpTreeView extends CommonViewer {
	private LinkEditorAction linkAction;
	public void setlinkItem(LinkEditorAction item){
		linkAction=item;
	}
	public boolean isLinkItemChecked(){
		// Returns false until setlinkItem has been called with a non-null action.
		if(linkAction instanceof LinkEditorAction){
			boolean bSelect=false;
			bSelect=linkAction.isChecked();
			return bSelect;
		}
		else return false;
		}
			
	public RhpTreeView(String arg0, Composite arg1, int arg2) {
		super(arg0, arg1, arg2);
	}

	/**
	 * Returns the node name displayed on tree view widget.
	 * @param element 
	 * @return String
	 */
	public String getWidgetName(Object element){
		Widget[] arrWidget = super.internalFindItems(element);
		if(arrWidget == null || arrWidget.length == 0) return "";
		// Depends on the item's toString having the form "... {name}". It returns the text between
		// the first '{' and the first '}'.
		String strWidget= (arrWidget[0]).toString();
		// input: item {guid id1}
		// return id1
		String elementName = strWidget.substring(strWidget.indexOf('{')+1, strWidget.indexOf('}'));
		return elementName;
	}
	/**
	 * Returns all children of a given tree element or null if the element does not exist on tree.
	 * @param element
	 * @return Object[] 
	 */
	public Object[] getChildren(Object element) {
		Widget[] arrWidget = super.internalFindItems(element);
		if(arrWidget == null || arrWidget.length == 0) return null;
		
		Widget elementWidget = arrWidget[0];
		
		// Only items that have been created in the widget are returned, so children of a node that
		// was never expanded may be missing.
		Item[] children = super.getChildren(elementWidget);
		Object[] dataItems = new Object[children.length];
		for(int i=0;i<children.length;i++) 
			dataItems[i] = (children[i]).getData();
		return dataItems;
	}
	
	/**
	 * Returns true if an element is exist on tree view widget.
	 * @param element
	 * @return boolean
	 */
	public boolean isExist(Object element) {
		Widget[] arrWidget = super.internalFindItems(element);
		if(arrWidget == null || arrWidget.length == 0) return false;
		return true;
	}
	
	
	/**
	 * Given a nested rhapsody unit, returns its nearest owner that is a separate save unit
	 * @param child Unit
	 * @return IRPUnit
	 */
	private IRPUnit getOwnerSaveUnit(IRPUnit child){
		IRPModelElement element =child;
		IRPUnit owner = null;
		// Walks up through the owners until it finds a unit that is a separate save unit. It
		// returns null at the root.
		do{
			element = element.getOwner();
			if(element instanceof IRPUnit){
				owner =(IRPUnit)element;
				if (owner.isSeparateSaveUnit() == 0)
					owner = null; 
			}
		}while ((owner == null) && (element != null));
		
		return owner;
	}
	/**
	 * Returns the tree data of the eclipse iproject that nests a rhapsody project.
	 * @param prj rhapsody project
	 * @return Object
	 */
	public Object toIProject(IRPProject prj){
		IWorkspace eclipseWS = ResourcesPlugin.getWorkspace(); 
		IWorkspaceRoot root = eclipseWS != null ? eclipseWS.getRoot() : null;
		if (root == null || prj == null)
			return null;
		
		IProject[] Eclipse_Projects = root.getProjects();
		for (IProject eProject : Eclipse_Projects) {
			IRPProject RhapsodyProject= WorkspaceManager.getInstance().getRhapsodyProject(eProject);
			if (RhapsodyProject != null && RhapsodyProject.getGUID().equals(prj.getGUID())) {
				// Expands the project first so that its child item exists, then returns the data
				// of the project's tree item.
				expandToLevel(eProject,1);
				Widget[] arrWidget = super.internalFindItems(eProject);
				if(arrWidget == null || arrWidget.length == 0) return null;
				return arrWidget[0].getData();
			}
		}
		return null;
	}
	/**
	 * Create a list of the saved units containing the element, 
	 * beginning with the outermost one
	 * @param element IRPModelElement
	 * @return list from outer to deeper
	 */
	private LinkedList<IRPUnit> getParentUnitsList (IRPModelElement element){

		IRPUnit ownerUnit = null;
		if (element instanceof IRPUnit) {
			ownerUnit = (IRPUnit)element;
			if(ownerUnit.isSeparateSaveUnit() == 0)
				ownerUnit = ownerUnit.getSaveUnit();
		}
		else ownerUnit = element.getSaveUnit();
			
		LinkedList<IRPUnit> parentUnitsList = new LinkedList<IRPUnit>();
		// Example: for a unit in package B inside package A inside project P, the list comes out
		// as P, A, B. The element's own unit is not included.
		while((!(ownerUnit instanceof IRPProject)) && ownerUnit!=null) {
			ownerUnit=getOwnerSaveUnit(ownerUnit);
			if(ownerUnit != null) parentUnitsList.addFirst(ownerUnit);
			}
		return parentUnitsList;
	}
	
	/**
	 * Expects the outermost entry in the list to be the project, or the element itself to be the
	 * project.
	 */
	private static IRPProject getOwnerProject(IRPModelElement element, LinkedList<IRPUnit> parentUnitsList) {
		if (!parentUnitsList.isEmpty())
			return (IRPProject) parentUnitsList.getFirst();
		return element instanceof IRPProject ? (IRPProject) element : null;
	}

	/**
	 * Selects rhapsody elelments in the navigator view
	 * @param element
	 */
	public void showinUnitView(IRPModelElement element) {
		LinkedList<IRPUnit> parentUnitsList = getParentUnitsList(element);
		IRPProject prj = getOwnerProject(element, parentUnitsList);
		if (prj == null) return;
		Object prjNode = toIProject(prj);
		Object[] children = getChildren(prjNode);
		if(children == null) return;

		// Expands each ancestor unit in turn and descends into its children. If a unit is not
		// found, the search stays at the current level.
		for(int i=0;i<parentUnitsList.size();i++){
			String unitGuid =parentUnitsList.get(i).getGUID();
			for(Object child : children){
				String nodoGuid = ((RhapsodyTreeNode)child).getRhapsodyelement().getGUID();
				if(nodoGuid.equals(unitGuid)){
					expandToLevel(child,1);
					children = getChildren(child);
					break;
					}
			}
		}
		for(Object child : children)
		{
			String nodoGuid = element.getGUID();
			if(((RhapsodyTreeNode)child).getRhapsodyelement().getGUID().equals(nodoGuid)) {
				setSelection(new StructuredSelection(child),true);
				break;
			}
		}
	}
	
	/**
	 * Selects rhapsody elelment and it's descendants(if exist on tree) in the navigator view
	 * @param element
	 */
	public void showinUnitViewWithDescendants(IRPModelElement element) {
		LinkedList<IRPUnit> parentUnitsList = getParentUnitsList(element);
		IRPProject prj = getOwnerProject(element, parentUnitsList);
		if (prj == null) return;
		Object prjNode = toIProject(prj);
		Object[] children = getChildren(prjNode);
		if(children == null) return;

		for(int i=0;i<parentUnitsList.size();i++){
			String unitGuid =parentUnitsList.get(i).getGUID();
			for(Object child : children){
				String nodoGuid = ((RhapsodyTreeNode)child).getRhapsodyelement().getGUID();
				if(nodoGuid.equals(unitGuid)){
					expandToLevel(child,1);
					children = getChildren(child);
					break;
				}
			}
		}
		
		LinkedList<RhapsodyTreeNode> list = new LinkedList<RhapsodyTreeNode> ();
		for(Object child : children)
		{
			String nodoGuid = element.getGUID();
			if(((RhapsodyTreeNode)child).getRhapsodyelement().getGUID().equals(nodoGuid)) {
				add_children_to_list(list,child);
			}
		}
		setSelection(new StructuredSelection(list),true);
	}
	/**
	 * list all children of child.
	 * @param list
	 * @param child
	 */
	private void add_children_to_list(List<RhapsodyTreeNode> list, Object child) {
		if(child instanceof RhapsodyTreeNode){
			list.add(((RhapsodyTreeNode)child));
			expandToLevel(child,1);
			Object[] children = getChildren(child);
			// Every child is expanded and added, so all loaded descendants end up in the
			// selection.
			if( children.length != 0){
				for(Object grandChild : children){
					add_children_to_list(list, grandChild);
			}
			}else { 
				return;
			} 
		}else if(child instanceof IProject){
				expandToLevel(child,1);
				Object[] children = getChildren(child);
				if( children.length != 0){
					for(Object grandChild : children){
						add_children_to_list(list, grandChild);
					}
				}else { 
					return;
				} 
				
		}
	}
	
	
	/**
	 * Selects rhapsody project in the navigator view
	 * @param elementProject name of project
	 * @param showMode TRUE to show holdall rhapsody elements of a project
	 * @param showMode FALSE to only expand the rhapsody project node in the navigator view. 
	 */
	
	public void showinUnitView_Prj(String elementProject, String showMode){
		
		IWorkspace eclipseWS = ResourcesPlugin.getWorkspace(); 
		IWorkspaceRoot root = eclipseWS != null ? eclipseWS.getRoot() : null;
		
		if(root == null) return;
		
		IProject[] projects = root.getProjects();

			try {
				for( IProject project:projects){
					if ((project.getName().equals(elementProject)) && project.hasNature("com.torlavex.rhapsody.nature")) {
				// Modes are the exact strings "TRUE" or "FALSE"; any other value does nothing.
				if(showMode.equals("TRUE")){
					LinkedList<RhapsodyTreeNode> list = new LinkedList<RhapsodyTreeNode>();
					add_children_to_list(list,project);
					setSelection(new StructuredSelection(list),true);
				}
				else if(showMode.equals("FALSE")){
					expandToLevel(project,1);
					Object[] children = getChildren(project);
					if( children.length != 0){
					Object selectProject = children[0];
					setSelection(new StructuredSelection(selectProject),true);
				}}
					}}
			} catch (CoreException e) {
			
			}
	}
	/**
	 * Updates the data for given old IProject 
	 * @param oldProject
	 * @param newProject
	 */
	public void UpdateIproject(IProject oldProject,IProject newProject){
		Widget[] arrWidget = super.internalFindItems(oldProject);
		if(arrWidget == null || arrWidget.length == 0) return;
		// Replaces the item's data with the new project.
		arrWidget[0].setData(newProject);
	}
}
