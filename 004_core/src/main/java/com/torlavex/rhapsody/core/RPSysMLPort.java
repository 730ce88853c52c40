/*
 * Wraps a port held on the native side behind the long handle inherited from RPInstance. Each
 * public method forwards to a native method with that handle last, unwrapping any wrapper
 * arguments to handles and sending null as 0L.
 */
package com.torlavex.rhapsody.core;

public class RPSysMLPort extends RPInstance implements IRPSysMLPort
{
	
	public RPSysMLPort( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public IRPLink addLink( IRPInstance aStartInstance, IRPInstance aEndInstance, IRPRelation aType, IRPSysMLPort aStartPort, IRPPackage aPackage ){
		// Five wrapper arguments are unwrapped in order: start instance, end instance, relation,
		// start port and package, followed by this port's handle. Each must be its concrete RP
		// class or null. All six reach the native side as long, so a misordered call still
		// compiles.
		return addLinkNative( (( RPInstance ) aStartInstance) == null ? 0L : (( RPInstance ) aStartInstance).m_COMInterface, (( RPInstance ) aEndInstance) == null ? 0L : (( RPInstance ) aEndInstance).m_COMInterface, (( RPRelation ) aType) == null ? 0L : (( RPRelation ) aType).m_COMInterface, (( RPSysMLPort ) aStartPort) == null ? 0L : (( RPSysMLPort ) aStartPort).m_COMInterface, (( RPPackage ) aPackage) == null ? 0L : (( RPPackage ) aPackage).m_COMInterface, m_COMInterface );
	}
	protected native IRPLink addLinkNative( long aCOMInterface,  long aCOMInterface2, long aCOMInterface3, long aCOMInterface4, long aCOMInterface5, long aCOMInterface6 );

	public int getIsReversed(){
		return getIsReversedNative( m_COMInterface );
	}
	protected native int getIsReversedNative( long aCOMInterface );

	public String getPortDirection(){
		return getPortDirectionNative( m_COMInterface );
	}
	protected native String getPortDirectionNative( long aCOMInterface );

	public IRPClassifier getType(){
		return getTypeNative( m_COMInterface );
	}
	protected native IRPClassifier getTypeNative( long aCOMInterface );

	public void setIsReversed( int aReversed ){
		setIsReversedNative( aReversed, m_COMInterface );
	}
	protected native void setIsReversedNative( int aReversed, long aCOMInterface );

	public void setPortDirection( String aDirection ){
		setPortDirectionNative( aDirection, m_COMInterface );
	}
	protected native void setPortDirectionNative( String aDirection, long aCOMInterface );

	public void setType( IRPClassifier aType ){
		// setType needs an RPClassifier or null.
		setTypeNative( (( RPClassifier ) aType) == null ? 0L : (( RPClassifier ) aType).m_COMInterface, m_COMInterface );
	}
	protected native void setTypeNative( long aCOMInterface,  long aCOMInterface2 );

}
