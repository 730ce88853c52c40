/*
 * Wraps a port element behind IRPPort: each public method forwards to a protected native
 * counterpart and passes this object's m_COMInterface as the final argument, so the native side
 * knows which port to act on. Class arguments are first reduced to raw long handles, with null
 * sent as 0, and native results are returned to the caller unchanged. getContract and setContract
 * only delegate to the port-contract accessors, so both pairs read and write the same value.
 */
package com.torlavex.rhapsody.core;

public class RPPort extends RPInstance implements IRPPort
{
	/**
	 * The long is handed unchanged to the RPInstance constructor, and no check is made on it here.
	 */
	public RPPort(long port)
	{
		super(port);
	}

	public void addProvidedInterface(IRPClass provided)
	{
		// Stays 0 when provided is null, so the native call gets 0 instead of a handle; a non-null
		// argument must be an RPClass or the cast throws ClassCastException.
		long temp = 0;
		if(provided != null)
			temp = ((RPClass)provided).m_COMInterface;
		addProvidedInterfaceNative(temp, m_COMInterface);
	}
	protected native void addProvidedInterfaceNative(long provided, long COMOnly);

	public void addRequiredInterface(IRPClass required)
	{
		long temp = 0;
		if(required != null)
			temp = ((RPClass)required).m_COMInterface;
		addRequiredInterfaceNative(temp, m_COMInterface);
	}
	protected native void addRequiredInterfaceNative(long required, long COMOnly);

	/**
	 * Returns the native int as is; the wrapper does not map it to a boolean.
	 */
	public int getIsBehavioral()
	{
	   return getIsBehavioralNative(m_COMInterface);
	}
	protected native int getIsBehavioralNative(long COMOnly);

	public int getIsReversed()
	{
	   return getIsReversedNative(m_COMInterface);
	}
	protected native int getIsReversedNative(long COMOnly);

	public IRPClass getPortContract()
	{
	   return getPortContractNative(m_COMInterface);
	}
	protected native IRPClass getPortContractNative(long COMOnly);

	public IRPCollection getProvidedInterfaces()
	{
	   return getProvidedInterfacesNative(m_COMInterface);
	}
	protected native IRPCollection getProvidedInterfacesNative(long COMOnly);

	public IRPCollection getRequiredInterfaces()
	{
	   return getRequiredInterfacesNative(m_COMInterface);
	}
	protected native IRPCollection getRequiredInterfacesNative(long COMOnly);

	public void removeProvidedInterface(IRPClass provided)
	{
		long temp = 0;
		if(provided != null)
			temp = ((RPClass)provided).m_COMInterface;
		removeProvidedInterfaceNative(temp, m_COMInterface);
	}
	protected native void removeProvidedInterfaceNative(long provided, long COMOnly);

	public void removeRequiredInterface(IRPClass required)
	{
		long temp = 0;
		if(required != null)
			temp = ((RPClass)required).m_COMInterface;
		removeRequiredInterfaceNative(temp, m_COMInterface);
	}
	protected native void removeRequiredInterfaceNative(long required, long COMOnly);

	public void setIsBehavioral(int behavioral)
	{
		setIsBehavioralNative(behavioral, m_COMInterface);
	}
	protected native void setIsBehavioralNative(int behavioral, long COMOnly);

	public void setIsReversed(int Reversed)
	{
		setIsReversedNative(Reversed, m_COMInterface);
	}
	protected native void setIsReversedNative(int Reversed, long COMOnly);

	public void setPortContract(IRPClass reqInterface)
	{
		long temp = 0;
		if(reqInterface != null)
			temp = ((RPClass)reqInterface).m_COMInterface;
		setPortContractNative(temp, m_COMInterface);
	}
	protected native void setPortContractNative(long reqInterface, long COMOnly);
	
	public IRPClass getContract(){
		return getPortContract();
	}
	public void setContract(IRPClass contract){
		setPortContract(contract);
	}
}
