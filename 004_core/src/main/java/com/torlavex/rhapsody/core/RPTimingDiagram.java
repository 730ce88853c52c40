/*
 * Extends RPSequenceDiagram with one int setting, read and written through native calls that take
 * the handle in m_COMInterface.
 */
package com.torlavex.rhapsody.core;

public class RPTimingDiagram extends RPSequenceDiagram implements IRPTimingDiagram 
{
	
	/** @exclude */
	public RPTimingDiagram(long COMInterface)
	{
		super(COMInterface);
	}
	
	public int getIsElaborated()
	{
		return getIsElaboratedNative(m_COMInterface);
	}

	/** @exclude */
	protected native int getIsElaboratedNative(long COMInterface);


	/**
	 * Any int is passed through; there is no Java-side mapping to a boolean.
	 */
	public void setIsElaborated(int bElaborated)
	{
		setIsElaboratedNative(bElaborated, m_COMInterface);
	}

	/** @exclude */
	protected native void setIsElaboratedNative(int bElaborated, long COMInterface);


	
}
