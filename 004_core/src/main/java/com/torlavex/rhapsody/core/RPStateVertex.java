/*
 * Wraps a state vertex, the base of RPState, behind the inherited long handle. Each public method
 * forwards to a same-named Native method with this vertex's handle last. Arguments are cast to
 * RPStateVertex, RPState or RPTransition and sent as their handle, or as 0L for null.
 */
package com.torlavex.rhapsody.core;

public class RPStateVertex extends RPModelElement implements IRPStateVertex
{
	
	public RPStateVertex( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public IRPTransition addFlow( String aTypeName, IRPStateVertex aTo ){
		// The type name goes first, then the target's handle, then this vertex's handle as the
		// source; a target of another IRPStateVertex class throws ClassCastException.
		return addFlowNative( aTypeName, (( RPStateVertex ) aTo) == null ? 0L : (( RPStateVertex ) aTo).m_COMInterface, m_COMInterface );
	}
	protected native IRPTransition addFlowNative( String aTypeName, long aCOMInterface,  long aCOMInterface2 );

	public IRPTransition addTransition( IRPStateVertex aTo ){
		return addTransitionNative( (( RPStateVertex ) aTo) == null ? 0L : (( RPStateVertex ) aTo).m_COMInterface, m_COMInterface );
	}
	protected native IRPTransition addTransitionNative( long aCOMInterface,  long aCOMInterface2 );

	public void deleteTransition( IRPTransition aTransition ){
		deleteTransitionNative( (( RPTransition ) aTransition) == null ? 0L : (( RPTransition ) aTransition).m_COMInterface, m_COMInterface );
	}
	protected native void deleteTransitionNative( long aCOMInterface,  long aCOMInterface2 );

	public IRPCollection getInTransitions(){
		return getInTransitionsNative( m_COMInterface );
	}
	protected native IRPCollection getInTransitionsNative( long aCOMInterface );

	public IRPCollection getOutTransitions(){
		return getOutTransitionsNative( m_COMInterface );
	}
	protected native IRPCollection getOutTransitionsNative( long aCOMInterface );

	public IRPState getParent(){
		return getParentNative( m_COMInterface );
	}
	protected native IRPState getParentNative( long aCOMInterface );

	public void setParent( IRPState aParent ){
		// setParent needs an RPState; null sends 0L.
		setParentNative( (( RPState ) aParent) == null ? 0L : (( RPState ) aParent).m_COMInterface, m_COMInterface );
	}
	protected native void setParentNative( long aCOMInterface,  long aCOMInterface2 );

}
