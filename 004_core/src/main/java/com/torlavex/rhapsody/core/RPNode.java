/*
 * Exposes a native node model element through IRPNode: each public method passes its arguments,
 * plus the inherited m_COMInterface handle, to a matching native method. Component instances are
 * added, found and deleted by name, and the CPU type is read and written as a string.
 */
package com.torlavex.rhapsody.core;

public class RPNode extends RPClassifier implements IRPNode
{
   public RPNode(long COMInterface)
   {
     super(COMInterface);
   }


/**
 * Whatever the native method returns is handed back unchanged; this method does no lookup or
 * caching of its own.
 */
public IRPComponentInstance addComponentInstance(String name)
{
	return addComponentInstanceNative(name, m_COMInterface);
}
protected native IRPComponentInstance addComponentInstanceNative(String name, long COMInterface);

public void deleteComponentInstance(String name)
{
	 deleteComponentInstanceNative(name, m_COMInterface);
}
protected native void deleteComponentInstanceNative(String name, long COMInterface);

public IRPComponentInstance findComponentInstance(String name)
{
	return findComponentInstanceNative(name, m_COMInterface);
}
protected native IRPComponentInstance findComponentInstanceNative(String name, long COMInterface);

/**
 * The CPU type is a plain string both ways, and nothing here checks or restricts the value.
 */
public String getCPUtype()
{
	return getCPUtypeNative(m_COMInterface);
}
protected native String getCPUtypeNative(long COMInterface);

public IRPCollection getComponentInstances()
{
	return getComponentInstancesNative(m_COMInterface);
}
protected native IRPCollection getComponentInstancesNative(long COMInterface);

public void setCPUtype(String CPUtype)
{
	 setCPUtypeNative(CPUtype, m_COMInterface);
}
protected native void setCPUtypeNative(String CPUtype, long COMInterface);

}
