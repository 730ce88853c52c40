/*
 * Reads and writes two collections, multiplicities and values, through native calls given this
 * object's stored handle.
 */
package com.torlavex.rhapsody.core;

public class RPContextSpecification extends	RPValueSpecification implements IRPContextSpecification{
public RPContextSpecification(long comObj){
	super(comObj);
} 
public IRPCollection getMultiplicities() {
  return getMultiplicitiesNative(m_COMInterface);
}
 protected native  IRPCollection  getMultiplicitiesNative( long var_COMInterface );
public IRPCollection getValue() {
  return getValueNative(m_COMInterface);
}
 protected native  IRPCollection  getValueNative( long var_COMInterface );
/**
 * A collection argument must be an RPCollection or null, which is sent as 0. setValue converts its
 * argument the same way, and both getters return collections straight from native code.
 */
public void setMultiplicities(IRPCollection multiplicities) {
  setMultiplicitiesNative((multiplicities==null)?0:((RPCollection)multiplicities).m_COMInterface, m_COMInterface);
}
 protected native   void  setMultiplicitiesNative( long multiplicities, long var_COMInterface );
public void setValue(IRPCollection values) {
  setValueNative((values==null)?0:((RPCollection)values).m_COMInterface, m_COMInterface);
}
 protected native   void  setValueNative( long values, long var_COMInterface );
};
