package com.torlavex.rhapsody.platformintegration.ui.browser;

import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPUnit;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpIconManager;

import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.graphics.Image;

/**
 * A node in the Rhapsody project tree
 */
public class RhapsodyTreeNode implements IAdaptable {
	
	private final IRPModelElement m_rhpModelElement; /* Rhapsody element associated with the node */
	
	/**
	 * Constructor - accepts the Rhapsody element to associate with
	 */
	public RhapsodyTreeNode(IRPModelElement RhapsodyElement ) {
		m_rhpModelElement = RhapsodyElement;
	}
	
	public IRPModelElement getRhapsodyelement(){
		return m_rhpModelElement;
	}
	/**
	 * Implements IAdaptable interface
	 */
	public Object getAdapter(Class adapter) 
	{
		if (adapter == IResource.class)	{
			if (ResourcesPlugin.getWorkspace() == null)
				return null;
			
			IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
			IRPUnit SaveUnit = null;
		     // The save unit may throw for elements that are deleted or invalid; in that case
		     // there is no resource.
		     try{
			     SaveUnit = m_rhpModelElement.getSaveUnit();   
		     }catch(RhapsodyRuntimeException e ){
		      SaveUnit = null;
		     }
			
			if ((SaveUnit != null) && (root != null)) {
				StringBuilder Location = new StringBuilder();
				// The file location is built as the save unit's directory, then '/', then its file
				// name.
				Location.append(SaveUnit.getCurrentDirectory()).append('/');
				Location.append(SaveUnit.getFilename());
				String strLocation= Location.toString();
				Path path = new Path(strLocation);
				// Returns the workspace file at that location, if the workspace has one.
				return root.getFileForLocation(path);
			}
		}
		return null; 
	}
	
	/**
	 * An owner element may not be a save unit. This function returns the
	 * save unit of the owner of the node's element.
	 */
		public IRPUnit getParentSaveUnit() {
		// Elements without an owner have no parent save unit.
		if (m_rhpModelElement != null && m_rhpModelElement.getOwner()!=null)
		{
			 IRPModelElement theOwner = m_rhpModelElement.getOwner();
			 try {
				 return theOwner.getSaveUnit();
			}catch (RhapsodyRuntimeException e1 ) { 
				return null;
			}			
		}
		return null;
	}
	
	/**
	 * Returns the name of the Rhapsody element associated with the node
	 */
	public String getName() {
		if (m_rhpModelElement != null) {
			return m_rhpModelElement.getName();
		}
		return null;
	}

	/**
	 * Returns an array containing the children of the given Rhapsody element placed in the unit view of the rhapsody model. 
	 */
	private RhapsodyTreeNode[] getSavedUnitChildren(IRPModelElement RhapsodyElement) {
		if (RhapsodyElement == null) {
			return null;
		}

		IRPCollection Children = null;
		try {
			// An element whose nested elements cannot be read is treated as having no children.
			Children = RhapsodyElement.getNestedElements();
		}catch(RhapsodyRuntimeException e)
		{
		}

		if (Children == null || Children.getCount() == 0) {
			return null;
		}

		// Create an array to hold the children.
		// Note - we may only have a subset of children that are separate save
		// units so we size the array accordingly - we resize it later if necessary
		int nNumUnits = 0;
		int nNumChildren = Children.getCount();
		// Sized to the number of direct children to start with; nested save units found by
		// recursion can make the array grow.
		RhapsodyTreeNode[] SavedUnitChildren = new RhapsodyTreeNode[nNumChildren];	
		
		// The collection is indexed starting at 1, so the loop runs from 1 to the count inclusive.
		for (int i=1; i<=nNumChildren; i++) {
			IRPModelElement Child = (IRPModelElement) Children.getItem(i);
		
			if ((Child instanceof IRPUnit) && ((IRPUnit)Child).isSeparateSaveUnit() == 1)
			{
					SavedUnitChildren[nNumUnits] = new RhapsodyTreeNode(Child);
					++nNumUnits;
			}
			
			else{
				// A child that is not a separate save unit is flattened: the save units nested
				// inside it show directly under this node.
				RhapsodyTreeNode [] newChildren = getSavedUnitChildren(Child);
				if(newChildren == null) continue;
				
				// nested save units may outnumber the direct children - grow the array if needed
				if (nNumUnits + newChildren.length > SavedUnitChildren.length)
					SavedUnitChildren = Arrays.copyOf(SavedUnitChildren, nNumUnits + newChildren.length + nNumChildren);
				
				for(int j = 0; j < newChildren.length; j++, nNumUnits++)
					SavedUnitChildren[nNumUnits] = newChildren[j];
			}
		}		
		// If the array has less elements than we calculated for there are some null
		// elements at the end of the array. Resize the array to eliminate these.
		
		if (nNumUnits < SavedUnitChildren.length) {			
			// Returns null instead of an empty array when there are no save-unit children.
			if (nNumUnits > 0) {
				RhapsodyTreeNode[] NewArray = new RhapsodyTreeNode[nNumUnits];
				System.arraycopy(SavedUnitChildren,0,NewArray,0,nNumUnits);
				SavedUnitChildren = NewArray;				
			}
			else
				SavedUnitChildren = null;
		}
		return SavedUnitChildren;
	}
	
	public RhapsodyTreeNode[] getChildren() {
		if (m_rhpModelElement != null) {
			return (getSavedUnitChildren(m_rhpModelElement));
		}	
		return null;
	}

	/**
	 * Returns true if the node has children
	 */
	public boolean hasChildren() {
		// Builds the full child list recursively on every call, so this is as costly as
		// getChildren.
		RhapsodyTreeNode[] Children = getChildren();
		if (Children != null && Children.length > 0)
			return true;
		return false;
	}
	
	/**
	 * The icon file corresponding to this node.
	 */
	public String getIconFile() {

		if (m_rhpModelElement != null) {
			StringBuilder IconFile = new StringBuilder();
			IconFile.append(m_rhpModelElement.getMetaClass()).append(".gif");
			return IconFile.toString();
		}
		return null;
	}
	
	public Image getIcon() {
		RhpIconManager iconMgr = RhpIconManager.getRhpIconManager();
		if (iconMgr != null)
			return iconMgr.getElementImage(m_rhpModelElement);
		return null;
	}

}
