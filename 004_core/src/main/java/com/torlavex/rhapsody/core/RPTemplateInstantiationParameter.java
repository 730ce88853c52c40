/*
 * Wraps one parameter of a template instantiation, giving read and write access to its argument
 * string and its classifier type. Each method forwards the handle in m_COMInterface to a protected
 * native method.
 */
package com.torlavex.rhapsody.core;

public class RPTemplateInstantiationParameter extends RPModelElement implements IRPTemplateInstantiationParameter 
{
	
	/** @exclude */
	public RPTemplateInstantiationParameter(long COMInterface)
	{
		super(COMInterface);
	}
	
	public java.lang.String getArgValue()
	{
		return getArgValueNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getArgValueNative(long COMInterface);


	public IRPClassifier getType()
	{
		return getTypeNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPClassifier getTypeNative(long COMInterface);


	public void setArgValue(java.lang.String val)
	{
		setArgValueNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void setArgValueNative(java.lang.String val, long COMInterface);


	/**
	 * A null type is sent as handle 0L; a non-null one must be an RPClassifier instance, or the
	 * cast throws ClassCastException.
	 */
	public void setType(IRPClassifier val)
	{
		setTypeNative(val == null ? 0L : ((RPClassifier)val).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void setTypeNative(long val, long COMInterface);


	
}
