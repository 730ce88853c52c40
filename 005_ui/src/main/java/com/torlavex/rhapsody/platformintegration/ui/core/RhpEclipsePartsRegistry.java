package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPDiagram;

import java.util.HashMap;
import java.util.LinkedList;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Single registry of open Rhapsody parts, looked up by ActiveX control or by diagram GUID.
 */
public class RhpEclipsePartsRegistry {
	// diagram2RhpPartMap is the mapping from a string diagram guid to the part which displays it (active X or other)
	// activeX2RhpPartMap is the mapping of an active X view ctrl to the part which displays it.
	private HashMap<IRPAXViewCtrl, RhpEclipsePart> activeX2RhpPartMap = new HashMap<IRPAXViewCtrl, RhpEclipsePart>();
	/**
	 * Bidirectional so that a closing part can find and remove the diagram GUID it displays.
	 */
	private BiDirectionalMap<String, RhpEclipsePart> diagram2RhpPartMap = new BiDirectionalMap<String, RhpEclipsePart>();
	
	private LinkedList<RhpEclipsePart> rhpEclipsePartsList = new LinkedList<RhpEclipsePart>();

	// for the singleton
	private static final RhpEclipsePartsRegistry instance = new RhpEclipsePartsRegistry();
	
	// making the constructor "private" so only this object can construct it.
	private RhpEclipsePartsRegistry() { }
	
	// singleton, returning the single instance
	public static RhpEclipsePartsRegistry getInstance() {
		return instance;
	}
	
	// this is the only way to iterate over of the list of parts
	public final LinkedList<RhpEclipsePart> getRhpPartsList() {return rhpEclipsePartsList;}
	
	
	public RhpEclipsePart getRhpPartFromActiveX(IRPAXViewCtrl theAXCtrl) {
		return activeX2RhpPartMap.get(theAXCtrl);
	}
	
	/**
	 * Looks up by the diagram's GUID, so the diagram must not be null.
	 */
	public RhpEclipsePart getRhpPartFromDiagram(IRPDiagram theRhpDiagram) {
		return diagram2RhpPartMap.get(theRhpDiagram.getGUID());
	}
	
	/**
	 * Parts that are not Rhapsody parts are ignored.
	 */
	public void NotifyPartCreated (IWorkbenchPart partObj) {
		if (partObj instanceof RhpEclipsePart){
			RhpEclipsePart rhpPart = (RhpEclipsePart)partObj;
			IRPAXViewCtrl theAXCtrl = rhpPart.getActiveXView();
			activeX2RhpPartMap.put(theAXCtrl, rhpPart);
			rhpEclipsePartsList.add(rhpPart);
		}		
	}
	
	public void NotifyPartClosed (IWorkbenchPart partObj) {
		if (partObj instanceof RhpEclipsePart) {
			RhpEclipsePart rhpPart = (RhpEclipsePart)partObj;
			IRPAXViewCtrl theAXCtrl = rhpPart.getActiveXView();
			activeX2RhpPartMap.remove(theAXCtrl);
			rhpEclipsePartsList.remove(rhpPart);
			// Clears any diagram mapping too, so a closed part cannot be returned for its diagram.
			RemoveDiagramPart(rhpPart);
		}
	}

	public void NotifyDiagramCreated(IRPDiagram theRhpDiagram, RhpEclipsePart theRhpPart ) {
		diagram2RhpPartMap.put(theRhpDiagram.getGUID(), theRhpPart);
	}
	
	public void NotifyDiagramClosed(IRPDiagram theRhpDiagram) {
		diagram2RhpPartMap.remove(theRhpDiagram.getGUID());
	}
	
	protected void RemoveDiagramPart(RhpEclipsePart rhpPart) {
		// Only removes when the part is mapped; getInverse would give null otherwise.
		if (diagram2RhpPartMap.containsValue(rhpPart)) {
			diagram2RhpPartMap.remove(diagram2RhpPartMap.getInverse(rhpPart));
		}
	}
}
