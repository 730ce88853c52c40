/*
 * Wraps a swimlane behind the inherited long handle, forwarding each public method to a native
 * method that receives that handle last.
 */
package com.torlavex.rhapsody.core;

public class RPSwimlane extends RPModelElement implements IRPSwimlane
{
	
	public RPSwimlane( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public IRPSwimlane addSwimlane( String aName ){
		// The name is passed as is, and the returned wrapper comes from the native code.
		return addSwimlaneNative( aName, m_COMInterface );
	}
	protected native IRPSwimlane addSwimlaneNative( String aName, long aCOMInterface );

	public IRPCollection getContents(){
		return getContentsNative( m_COMInterface );
	}
	protected native IRPCollection getContentsNative( long aCOMInterface );

	public IRPModelElement getRepresents(){
		return getRepresentsNative( m_COMInterface );
	}
	protected native IRPModelElement getRepresentsNative( long aCOMInterface );

	public IRPCollection getSwimlanes(){
		return getSwimlanesNative( m_COMInterface );
	}
	protected native IRPCollection getSwimlanesNative( long aCOMInterface );

	public void setRepresents( IRPModelElement aRepresents ){
		// Any RPModelElement may be given; null sends 0L, and other IRPModelElement classes throw
		// ClassCastException.
		setRepresentsNative( (( RPModelElement ) aRepresents) == null ? 0L : (( RPModelElement ) aRepresents).m_COMInterface, m_COMInterface );
	}
	protected native void setRepresentsNative( long aCOMInterface,  long aCOMInterface2 );

}
