/*
 * Exposes a native operation, extending RPInterfaceItem: each public getter or setter hands the
 * inherited m_COMInterface handle, plus any argument, to a native method of the same name and
 * returns its result unchanged. Element arguments such as an argument, a flowchart or a return
 * classifier are unwrapped to their own handles before the call, with null sent as 0. Flags such
 * as abstract, const or virtual are passed as int values in both directions.
 */
package com.torlavex.rhapsody.core;

public class RPOperation extends RPInterfaceItem implements IRPOperation
{
   public RPOperation(long COMInterface)
   {
     super(COMInterface);
   }


/**
 * Returns nothing, and the native call receives only this operation's handle.
 */
public void createAutoFlowChart()
{
	createAutoFlowChartNative(m_COMInterface);
}
protected native void createAutoFlowChartNative(long COMInterface);

public void deleteArgument(IRPArgument argument)
{
	 // The argument must be an RPArgument or null. A null argument is sent as handle 0, and any
	 // other IRPArgument implementation fails the cast with ClassCastException.
	 deleteArgumentNative((argument == null) ? 0: ((RPArgument)argument).m_COMInterface, m_COMInterface);
}
protected native void deleteArgumentNative(long argument, long COMInterface);

public void deleteFlowchart()
{
	deleteFlowchartNative(m_COMInterface);
}
protected native void deleteFlowchartNative(long COMInterface);

public String getBody()
{
	return getBodyNative(m_COMInterface);
}
protected native String getBodyNative(long COMInterface);

public IRPFlowchart getFlowchart()
{
	return getFlowchartNative(m_COMInterface);
}
protected native IRPFlowchart getFlowchartNative(long COMInterface);

public String getImplementationSignature()
{
	return getImplementationSignatureNative(m_COMInterface);
}
protected native String getImplementationSignatureNative(long COMInterface);

public String getInitializer()
{
	return getInitializerNative(m_COMInterface);
}
protected native String getInitializerNative(long COMInterface);

/**
 * The int from the native method is returned as is and is not converted to a boolean here, so
 * callers compare it against the values the native side uses.
 */
public int getIsAbstract()
{
	return getIsAbstractNative(m_COMInterface);
}
protected native int getIsAbstractNative(long COMInterface);

/**
 * This flag, like the ctor, dtor, inline and trigger flags, has a getter but no setter in this
 * class.
 */
public int getIsCgDerived()
{
	return getIsCgDerivedNative(m_COMInterface);
}
protected native int getIsCgDerivedNative(long COMInterface);

public int getIsConst()
{
	return getIsConstNative(m_COMInterface);
}
protected native int getIsConstNative(long COMInterface);

public int getIsCtor()
{
	return getIsCtorNative(m_COMInterface);
}
protected native int getIsCtorNative(long COMInterface);

public int getIsDtor()
{
	return getIsDtorNative(m_COMInterface);
}
protected native int getIsDtorNative(long COMInterface);

public int getIsFinal()
{
	return getIsFinalNative(m_COMInterface);
}
protected native int getIsFinalNative(long COMInterface);

public int getIsInline()
{
	return getIsInlineNative(m_COMInterface);
}
protected native int getIsInlineNative(long COMInterface);

public int getIsStatic()
{
	return getIsStaticNative(m_COMInterface);
}
protected native int getIsStaticNative(long COMInterface);

public int getIsTrigger()
{
	return getIsTriggerNative(m_COMInterface);
}
protected native int getIsTriggerNative(long COMInterface);

public int getIsVirtual()
{
	return getIsVirtualNative(m_COMInterface);
}
protected native int getIsVirtualNative(long COMInterface);

public String getReturnTypeDeclaration()
{
	return getReturnTypeDeclarationNative(m_COMInterface);
}
protected native String getReturnTypeDeclarationNative(long COMInterface);

public IRPClassifier getReturns()
{
	return getReturnsNative(m_COMInterface);
}
protected native IRPClassifier getReturnsNative(long COMInterface);

public String getVisibility()
{
	return getVisibilityNative(m_COMInterface);
}
protected native String getVisibilityNative(long COMInterface);

public void setBody(String body)
{
	 setBodyNative(body, m_COMInterface);
}
protected native void setBodyNative(String body, long COMInterface);

public void setFlowchart(IRPFlowchart flowchart)
{
	 // The cast here is to RPFlowchart, so the flowchart must be that class or null, which is sent
	 // as 0.
	 setFlowchartNative((flowchart == null) ? 0: ((RPFlowchart)flowchart).m_COMInterface, m_COMInterface);
}
protected native void setFlowchartNative(long flowchart, long COMInterface);

public void setInitializer(String initializer)
{
	 setInitializerNative(initializer, m_COMInterface);
}
protected native void setInitializerNative(String initializer, long COMInterface);

/**
 * The int is forwarded untouched, and no range check is made here, so any int value reaches the
 * native method.
 */
public void setIsAbstract(int isAbstract)
{
	 setIsAbstractNative(isAbstract, m_COMInterface);
}
protected native void setIsAbstractNative(int isAbstract, long COMInterface);

public void setIsConst(int isConst)
{
	 setIsConstNative(isConst, m_COMInterface);
}
protected native void setIsConstNative(int isConst, long COMInterface);

public void setIsFinal(int isFinal)
{
	 setIsFinalNative(isFinal, m_COMInterface);
}
protected native void setIsFinalNative(int isFinal, long COMInterface);

public void setIsStatic(int isStatic)
{
	 setIsStaticNative(isStatic, m_COMInterface);
}
protected native void setIsStaticNative(int isStatic, long COMInterface);

public void setIsVirtual(int isVirtual)
{
	 setIsVirtualNative(isVirtual, m_COMInterface);
}
protected native void setIsVirtualNative(int isVirtual, long COMInterface);

/**
 * The string goes straight to the native setter, just as it does in setBody and setInitializer.
 */
public void setReturnTypeDeclaration(String wrightTypeDeclaration)
{
	 setReturnTypeDeclarationNative(wrightTypeDeclaration, m_COMInterface);
}
protected native void setReturnTypeDeclarationNative(String wrightTypeDeclaration, long COMInterface);

public void setReturns(IRPClassifier returns)
{
	 // The return type must be an RPClassifier or null; a null value is sent as 0.
	 setReturnsNative((returns == null) ? 0: ((RPClassifier)returns).m_COMInterface, m_COMInterface);
}
protected native void setReturnsNative(long returns, long COMInterface);

/**
 * Visibility is a free string, and nothing here limits it to a fixed set before the native call.
 */
public void setVisibility(String visibility)
{
	 setVisibilityNative(visibility, m_COMInterface);
}
protected native void setVisibilityNative(String visibility, long COMInterface);

}
