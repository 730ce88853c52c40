/*
 * Exposes a component instance whose component type can be read and set and whose node can be
 * read, each through a native call given this object's stored handle.
 */
package com.torlavex.rhapsody.core;

public class RPComponentInstance extends	RPModelElement implements IRPComponentInstance{
public RPComponentInstance(long comObj){
	super(comObj);
} 
public IRPComponent getComponentType() {
  return getComponentTypeNative(m_COMInterface);
}
 protected native  IRPComponent  getComponentTypeNative( long var_COMInterface );
public IRPNode getNode() {
  return getNodeNative(m_COMInterface);
}
 protected native  IRPNode  getNodeNative( long var_COMInterface );
/**
 * A null component is sent as 0; a non-null one must be an RPComponent, or the cast throws
 * ClassCastException.
 */
public void setComponentType(IRPComponent component) {
  setComponentTypeNative((component==null)?0:((RPComponent)component).m_COMInterface, m_COMInterface);
}
 protected native   void  setComponentTypeNative( long component, long var_COMInterface );
};
