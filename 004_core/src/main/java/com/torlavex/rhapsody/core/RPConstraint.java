/*
 * Adds one native-backed getter, returning a collection for this handle, to what RPAnnotation
 * provides.
 */
package com.torlavex.rhapsody.core;

public class RPConstraint extends	RPAnnotation implements IRPConstraint{
public RPConstraint(long comObj){
	super(comObj);
} 
public IRPCollection getConstraintsByMe() {
  return getConstraintsByMeNative(m_COMInterface);
}
 protected native  IRPCollection  getConstraintsByMeNative( long var_COMInterface );
};
