/*
 * Exposes a native object node, a subclass of RPState, forwarding each call with its
 * m_COMInterface handle to a native method. Element arguments are unwrapped to their own handles
 * first, so each native method receives only long handles, strings or nothing else.
 */
package com.torlavex.rhapsody.core;

public class RPObjectNode extends RPState implements IRPObjectNode
{
   public RPObjectNode(long COMInterface)
   {
     super(COMInterface);
   }


public void addInState(IRPModelElement inState)
{
	// A null element is sent as handle 0. Any other argument must be an RPModelElement, or the
	// cast throws ClassCastException before the native call is made.
	addInStateNative((inState == null) ? 0: ((RPModelElement)inState).m_COMInterface, m_COMInterface);
}
protected native void addInStateNative(long inState, long COMInterface);

public String getInState()
{
	return getInStateNative(m_COMInterface);
}
protected native String getInStateNative(long COMInterface);

public IRPCollection getInStateList()
{
	return getInStateListNative(m_COMInterface);
}
protected native IRPCollection getInStateListNative(long COMInterface);

public IRPModelElement getRepresents()
{
	return getRepresentsNative(m_COMInterface);
}
protected native IRPModelElement getRepresentsNative(long COMInterface);

/**
 * Unwraps its argument in the same way as addInState, so a null argument is sent as 0.
 */
public void removeInState(IRPModelElement inState)
{
	 removeInStateNative((inState == null) ? 0: ((RPModelElement)inState).m_COMInterface, m_COMInterface);
}
protected native void removeInStateNative(long inState, long COMInterface);

/**
 * Unlike addInState and removeInState, this setter takes a string, which goes straight to the
 * native method.
 */
public void setInState(String inState)
{
	 setInStateNative(inState, m_COMInterface);
}
protected native void setInStateNative(String inState, long COMInterface);

public void setRepresents(IRPModelElement represents)
{
	 // A null argument is sent as 0; otherwise the RPModelElement's own handle is used.
	 setRepresentsNative((represents == null) ? 0: ((RPModelElement)represents).m_COMInterface, m_COMInterface);
}
protected native void setRepresentsNative(long represents, long COMInterface);

}
