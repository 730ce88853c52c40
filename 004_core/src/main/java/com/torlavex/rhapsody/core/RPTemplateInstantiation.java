/*
 * Wraps a template instantiation held by native code, adding to RPModelElement one call that
 * forwards the handle in m_COMInterface and returns the native collection of its parameters
 * unchanged.
 */
package com.torlavex.rhapsody.core;

public class RPTemplateInstantiation extends RPModelElement implements IRPTemplateInstantiation 
{
	
	/** @exclude */
	public RPTemplateInstantiation(long COMInterface)
	{
		super(COMInterface);
	}
	
	public IRPCollection getTemplateInstantiationParameters()
	{
		return getTemplateInstantiationParametersNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection getTemplateInstantiationParametersNative(long COMInterface);


	
}
