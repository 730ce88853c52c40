/*
 * Progress bar wrapper whose reset, tick and name getter each forward to a native call with this
 * object's m_COMInterface.
 */
package com.torlavex.rhapsody.core;

public class RPProgressBar extends RPInterface implements IRPProgressBar
{
	public RPProgressBar(long progressBar)
	{
		super(progressBar);
	}

	public String getInterfaceName()
	{
	   return getInterfaceNameNative(m_COMInterface);
	}
	protected native String getInterfaceNameNative(long COMOnly);

	public void reset()
	{
		resetNative(m_COMInterface);
	}
	protected native void resetNative(long COMOnly);

	public void tick(int nTick)
	{
		// nTick goes to native code unchanged, with no range check.
		tickNative(nTick, m_COMInterface);
	}
	protected native void tickNative(int nTick, long COMOnly);

}
