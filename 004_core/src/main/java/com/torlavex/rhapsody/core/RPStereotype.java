/*
 * Wraps a stereotype behind the inherited long handle, forwarding each call to a native method
 * with that handle last. All arguments are strings or ints, so nothing is unwrapped.
 */
package com.torlavex.rhapsody.core;

public class RPStereotype extends RPClassifier implements IRPStereotype
{
	
	public RPStereotype( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public void addMetaClass( String aMetaClass ){
		// Meta-class names go out as free text; addMetaClass and removeMetaClass do no lookup or
		// duplicate check in Java.
		addMetaClassNative( aMetaClass, m_COMInterface );
	}
	protected native void addMetaClassNative( String aMetaClass, long aCOMInterface );

	public String getIcon(){
		return getIconNative( m_COMInterface );
	}
	protected native String getIconNative( long aCOMInterface );

	public int getIsNewTerm(){
		return getIsNewTermNative( m_COMInterface );
	}
	protected native int getIsNewTermNative( long aCOMInterface );

	public String getOfMetaClass(){
		return getOfMetaClassNative( m_COMInterface );
	}
	protected native String getOfMetaClassNative( long aCOMInterface );

	public void removeMetaClass( String aMetaClass ){
		removeMetaClassNative( aMetaClass, m_COMInterface );
	}
	protected native void removeMetaClassNative( String aMetaClass, long aCOMInterface );

	public void setIsNewTerm( int aIsNewTerm ){
		setIsNewTermNative( aIsNewTerm, m_COMInterface );
	}
	protected native void setIsNewTermNative( int aIsNewTerm, long aCOMInterface );

}
