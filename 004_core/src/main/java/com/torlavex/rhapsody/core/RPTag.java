/*
 * Wraps a tag held by native code, adding tag-specific calls to RPVariable; each forwards the
 * handle in m_COMInterface to a protected native method. The value, multiplicity and meta class
 * are read and written as plain strings with no parsing on the Java side, while the base tag and
 * owning profile come back as objects wrapped by native code.
 */
package com.torlavex.rhapsody.core;

public class RPTag extends RPVariable implements IRPTag 
{
	
	/** @exclude */
	public RPTag(long COMInterface)
	{
		super(COMInterface);
	}
	
	/**
	 * Goes only one step; nothing here follows further bases.
	 */
	public IRPTag getBase()
	{
		return getBaseNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTag getBaseNative(long COMInterface);


	public IRPProfile getFromProfile()
	{
		return getFromProfileNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPProfile getFromProfileNative(long COMInterface);


	public java.lang.String getMultiplicity()
	{
		return getMultiplicityNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getMultiplicityNative(long COMInterface);


	public java.lang.String getTagMetaClass()
	{
		return getTagMetaClassNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getTagMetaClassNative(long COMInterface);


	public java.lang.String getValue()
	{
		return getValueNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getValueNative(long COMInterface);


	public void setMultiplicity(java.lang.String val)
	{
		setMultiplicityNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void setMultiplicityNative(java.lang.String val, long COMInterface);


	/**
	 * Each collection becomes a handle on its own, with null as 0L, so setTagContextValue(list,
	 * null) sends list's handle and 0L; a non-null argument that is not an RPCollection throws
	 * ClassCastException before the native call.
	 */
	public void setTagContextValue(IRPCollection list, IRPCollection val)
	{
		setTagContextValueNative(list == null ? 0L : ((RPCollection)list).m_COMInterface, val == null ? 0L : ((RPCollection)val).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void setTagContextValueNative(long list, long val, long COMInterface);


	public void setTagMetaClass(java.lang.String val)
	{
		setTagMetaClassNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void setTagMetaClassNative(java.lang.String val, long COMInterface);


	/**
	 * The string is sent as is; this class does not compare what getValue later returns with what
	 * was set.
	 */
	public void setValue(java.lang.String val)
	{
		setValueNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void setValueNative(java.lang.String val, long COMInterface);



	
}
