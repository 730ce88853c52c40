/*
 * Wraps a statechart and its diagram behind the long handle inherited through RPClass, forwarding
 * each public method to a native method with that handle passed last. Graph-building calls take a
 * type string plus integer positions and sizes, and return node, edge or element wrappers from the
 * native side. The remaining calls query or change the statechart, its inheritance and its
 * pictures. Wrapper arguments are cast to their concrete RP class and unwrapped to handles, with
 * null sent as 0L.
 */
package com.torlavex.rhapsody.core;

public class RPStatechart extends RPClass implements IRPStatechart
{
	
	public RPStatechart( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public IRPGraphElement addFreeShapeByType( String aShapeType, IRPCollection aElementsForRelations, IRPCollection aRelationsTypes ){
		return AddFreeShapeByTypeNative( aShapeType, (( RPCollection ) aElementsForRelations) == null ? 0L : (( RPCollection ) aElementsForRelations).m_COMInterface, (( RPCollection ) aRelationsTypes) == null ? 0L : (( RPCollection ) aRelationsTypes).m_COMInterface, m_COMInterface );
	}
	/**
	 * The native methods behind the Add calls and openDiagramView start with a capital letter,
	 * unlike the public methods. JNI binds by exact name, so they must keep that spelling to match
	 * the native symbols.
	 */
	protected native IRPGraphElement AddFreeShapeByTypeNative( String aShapeType, long aCOMInterface,  long aCOMInterface2, long aCOMInterface3 );

	public IRPGraphElement addImage( String aImageName, int aX, int aY, int aWidth, int aHeight ){
		return AddImageNative( aImageName, aX, aY, aWidth, aHeight, m_COMInterface );
	}
	protected native IRPGraphElement AddImageNative( String aImageName, int aX, int aY, int aWidth, int aHeight, long aCOMInterface );

	public IRPGraphEdge addNewEdgeByType( String aType, IRPGraphElement aFrom, int aSubGraphicX, int aSubGraphicY, IRPGraphElement aTo, int aToX, int aToY ){
		// Arguments go out as type, source handle, the two source coordinates, target handle, the
		// two target coordinates, then this statechart's handle. Handles and ints sit side by
		// side, so a swapped pair compiles silently. Both ends must be RPGraphElement instances or
		// null.
		return AddNewEdgeByTypeNative( aType, (( RPGraphElement ) aFrom) == null ? 0L : (( RPGraphElement ) aFrom).m_COMInterface, aSubGraphicX, aSubGraphicY, (( RPGraphElement ) aTo) == null ? 0L : (( RPGraphElement ) aTo).m_COMInterface, aToX, aToY, m_COMInterface );
	}
	protected native IRPGraphEdge AddNewEdgeByTypeNative( String aType, long aCOMInterface, int aSubGraphicX, int aSubGraphicY, long aCOMInterface2,  int aToX, int aToY, long aCOMInterface3 );

	public IRPGraphEdge addNewEdgeForElement( IRPModelElement aModelElement, IRPGraphNode aFromNode, int aFromX, int aFromY, IRPGraphNode aToNode, int aToX, int aToY ){
		// The model element's handle comes first, then each node's handle followed by its
		// coordinates; each node must be an RPGraphNode or null.
		return AddNewEdgeForElementNative( (( RPModelElement ) aModelElement) == null ? 0L : (( RPModelElement ) aModelElement).m_COMInterface, (( RPGraphNode ) aFromNode) == null ? 0L : (( RPGraphNode ) aFromNode).m_COMInterface, aFromX, aFromY, (( RPGraphNode ) aToNode) == null ? 0L : (( RPGraphNode ) aToNode).m_COMInterface, aToX, aToY, m_COMInterface );
	}
	protected native IRPGraphEdge AddNewEdgeForElementNative( long aCOMInterface,  long aCOMInterface2, int aFromX, int aFromY, long aCOMInterface3,  int aToX, int aToY, long aCOMInterface4 );

	public IRPGraphNode addNewNodeByType( String aType, int aXlocation, int aYlocation, int aWidth, int aHeight ){
		// Positions and sizes pass through unchanged with no range check in Java; a 100 by 50 node
		// at 10, 20 reaches the native side as 10, 20, 100, 50.
		return AddNewNodeByTypeNative( aType, aXlocation, aYlocation, aWidth, aHeight, m_COMInterface );
	}
	protected native IRPGraphNode AddNewNodeByTypeNative( String aType, int aXlocation, int aYlocation, int aWidth, int aHeight, long aCOMInterface );

	public IRPGraphNode addNewNodeForElement( IRPModelElement aModelElement, int aXlocation, int aYlocation, int aWidth, int aHeight ){
		return AddNewNodeForElementNative( (( RPModelElement ) aModelElement) == null ? 0L : (( RPModelElement ) aModelElement).m_COMInterface, aXlocation, aYlocation, aWidth, aHeight, m_COMInterface );
	}
	protected native IRPGraphNode AddNewNodeForElementNative( long aCOMInterface,  int aXlocation, int aYlocation, int aWidth, int aHeight, long aCOMInterface2 );

	public IRPGraphElement addTextBox( String aLabel, int aX, int aY, int aWidth, int aHeight ){
		return AddTextBoxNative( aLabel, aX, aY, aWidth, aHeight, m_COMInterface );
	}
	protected native IRPGraphElement AddTextBoxNative( String aLabel, int aX, int aY, int aWidth, int aHeight, long aCOMInterface );

	public IRPAXViewCtrl openDiagramView(){
		return OpenDiagramViewNative( m_COMInterface );
	}
	protected native IRPAXViewCtrl OpenDiagramViewNative( long aCOMInterface );

	public void closeDiagram(){
		closeDiagramNative( m_COMInterface );
	}
	protected native void closeDiagramNative( long aCOMInterface );

	public void createGraphics(){
		createGraphicsNative( m_COMInterface );
	}
	protected native void createGraphicsNative( long aCOMInterface );

	public void deleteState( IRPState aState ){
		// Only an RPState can be deleted through this method; null goes out as 0L.
		deleteStateNative( (( RPState ) aState) == null ? 0L : (( RPState ) aState).m_COMInterface, m_COMInterface );
	}
	protected native void deleteStateNative( long aCOMInterface,  long aCOMInterface2 );

	public int findTrigger( IRPInterfaceItem aEvent ){
		// Returns the native int as is; the event must be an RPInterfaceItem or null.
		return findTriggerNative( (( RPInterfaceItem ) aEvent) == null ? 0L : (( RPInterfaceItem ) aEvent).m_COMInterface, m_COMInterface );
	}
	protected native int findTriggerNative( long aCOMInterface,  long aCOMInterface2 );

	public IRPCollection getAllTriggers(){
		return getAllTriggersNative( m_COMInterface );
	}
	protected native IRPCollection getAllTriggersNative( long aCOMInterface );

	public IRPCollection getElementsInDiagram(){
		return getElementsInDiagramNative( m_COMInterface );
	}
	protected native IRPCollection getElementsInDiagramNative( long aCOMInterface );

	public IRPCollection getGraphicalElements(){
		return getGraphicalElementsNative( m_COMInterface );
	}
	protected native IRPCollection getGraphicalElementsNative( long aCOMInterface );

	public IRPStatechart getInheritsFrom(){
		return getInheritsFromNative( m_COMInterface );
	}
	protected native IRPStatechart getInheritsFromNative( long aCOMInterface );

	public int getIsMainBehavior(){
		return getIsMainBehaviorNative( m_COMInterface );
	}
	protected native int getIsMainBehaviorNative( long aCOMInterface );

	public int getIsOverridden(){
		return getIsOverriddenNative( m_COMInterface );
	}
	protected native int getIsOverriddenNative( long aCOMInterface );

	public IRPClassifier getItsClass(){
		return getItsClassNative( m_COMInterface );
	}
	protected native IRPClassifier getItsClassNative( long aCOMInterface );

	public void getPicture( String aFilename ){
		getPictureNative( aFilename, m_COMInterface );
	}
	protected native void getPictureNative( String aFilename, long aCOMInterface );

	public IRPCollection getPictureAs( String aImageType, String aFilename, int aIncludeFrame, IRPCollection aElements ){
		// Sends aElements twice: once as its unwrapped handle, or 0L for null, and once as the
		// Java object itself, so the native side receives both. The include-frame flag is a raw
		// int.
		return getPictureAsNative( aImageType, aFilename, aIncludeFrame, (( RPCollection ) aElements) == null ? 0L : (( RPCollection ) aElements).m_COMInterface, aElements, m_COMInterface );
	}
	protected native IRPCollection getPictureAsNative( String aImageType, String aFilename, int aIncludeFrame, long aCOMInterface,  IRPCollection aElements, long aCOMInterface2 );

	public IRPCollection getPictureAsDividedMetafiles( String aFile ){
		return getPictureAsDividedMetafilesNative( aFile, m_COMInterface );
	}
	protected native IRPCollection getPictureAsDividedMetafilesNative( String aFile, long aCOMInterface );

	public IRPCollection getPicturesWithImageMap( String aFilename, IRPCollection aClickableComponents ){
		// As in getPictureAs, the clickable-components collection is sent both as a handle and as
		// the object.
		return getPicturesWithImageMapNative( aFilename, (( RPCollection ) aClickableComponents) == null ? 0L : (( RPCollection ) aClickableComponents).m_COMInterface, aClickableComponents, m_COMInterface );
	}
	protected native IRPCollection getPicturesWithImageMapNative( String aFilename, long aCOMInterface,  IRPCollection aClickableComponents, long aCOMInterface2 );

	public IRPState getRootState(){
		return getRootStateNative( m_COMInterface );
	}
	protected native IRPState getRootStateNative( long aCOMInterface );

	public IRPStatechartDiagram getStatechartDiagram(){
		return getStatechartDiagramNative( m_COMInterface );
	}
	protected native IRPStatechartDiagram getStatechartDiagramNative( long aCOMInterface );

	public void overrideInheritance(){
		overrideInheritanceNative( m_COMInterface );
	}
	protected native void overrideInheritanceNative( long aCOMInterface );

	public void populateDiagram( IRPCollection aToBePopulated, IRPCollection aExistingElements, String aRelationTypesToFollow ){
		// Both collections must be RPCollection instances or null; the relation types to follow
		// travel as one string after the two handles.
		populateDiagramNative( (( RPCollection ) aToBePopulated) == null ? 0L : (( RPCollection ) aToBePopulated).m_COMInterface, (( RPCollection ) aExistingElements) == null ? 0L : (( RPCollection ) aExistingElements).m_COMInterface, aRelationTypesToFollow, m_COMInterface );
	}
	protected native void populateDiagramNative( long aCOMInterface,  long aCOMInterface2, String aRelationTypesToFollow, long aCOMInterface3 );

	public void setAsMainBehavior(){
		// getIsMainBehavior reads the outcome back through a separate native call; nothing is
		// cached here.
		setAsMainBehaviorNative( m_COMInterface );
	}
	protected native void setAsMainBehaviorNative( long aCOMInterface );

	public void setShowDiagramFrame( int aShowFrame ){
		// The frame flag is sent as a raw int with no conversion.
		setShowDiagramFrameNative( aShowFrame, m_COMInterface );
	}
	protected native void setShowDiagramFrameNative( int aShowFrame, long aCOMInterface );

	public void unoverrideInheritance(){
		unoverrideInheritanceNative( m_COMInterface );
	}
	protected native void unoverrideInheritanceNative( long aCOMInterface );

}
