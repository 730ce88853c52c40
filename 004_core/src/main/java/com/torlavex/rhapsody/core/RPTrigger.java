/*
 * Wraps a trigger held by native code, with a body string read and written directly and its
 * operation read as an IRPInterfaceItem. Each method forwards the handle in m_COMInterface to a
 * protected native method.
 */
package com.torlavex.rhapsody.core;

public class RPTrigger extends RPModelElement implements IRPTrigger 
{
	
	/** @exclude */
	public RPTrigger(long COMInterface)
	{
		super(COMInterface);
	}
	
	public java.lang.String getBody()
	{
		return getBodyNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getBodyNative(long COMInterface);


	public IRPInterfaceItem getItsOperation()
	{
		return getItsOperationNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPInterfaceItem getItsOperationNative(long COMInterface);


	/**
	 * isOperation and isTimeout return int flags as native code gives them, with no Java-side
	 * conversion to boolean.
	 */
	public int isOperation()
	{
		return isOperationNative(m_COMInterface);
	}

	/** @exclude */
	protected native int isOperationNative(long COMInterface);


	public int isTimeout()
	{
		return isTimeoutNative(m_COMInterface);
	}

	/** @exclude */
	protected native int isTimeoutNative(long COMInterface);


	public void setBody(java.lang.String body)
	{
		setBodyNative(body, m_COMInterface);
	}

	/** @exclude */
	protected native void setBodyNative(java.lang.String body, long COMInterface);


	
}
