/*
 * Extends RPVariable with template-parameter calls for a kind string, a representative model
 * element and setClassType, each forwarded with the handle in m_COMInterface to a protected native
 * method.
 */
package com.torlavex.rhapsody.core;

public class RPTemplateParameter extends RPVariable implements IRPTemplateParameter 
{
	
	/** @exclude */
	public RPTemplateParameter(long COMInterface)
	{
		super(COMInterface);
	}
	
	public java.lang.String getParameterKind()
	{
		return getParameterKindNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getParameterKindNative(long COMInterface);


	public IRPModelElement getRepresentative()
	{
		return getRepresentativeNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPModelElement getRepresentativeNative(long COMInterface);


	/**
	 * Takes no argument, so unlike setParameterKind it gives the native side no value to store.
	 */
	public void setClassType()
	{
		setClassTypeNative(m_COMInterface);
	}

	/** @exclude */
	protected native void setClassTypeNative(long COMInterface);


	public void setParameterKind(java.lang.String parameterKind)
	{
		setParameterKindNative(parameterKind, m_COMInterface);
	}

	/** @exclude */
	protected native void setParameterKindNative(java.lang.String parameterKind, long COMInterface);


	/**
	 * Null becomes handle 0L; a non-null element must be an RPModelElement instance, or the cast
	 * fails with ClassCastException.
	 */
	public void setRepresentative(IRPModelElement representative)
	{
		setRepresentativeNative(representative == null ? 0L : ((RPModelElement)representative).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void setRepresentativeNative(long representative, long COMInterface);


	
}
