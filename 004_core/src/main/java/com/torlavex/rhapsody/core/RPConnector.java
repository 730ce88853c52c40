/*
 * Exposes a connector vertex held in native code: its kind, its derived edges, and its links to a
 * swimlane and a state. Each public method forwards to a protected native counterpart with this
 * object's handle as the last argument. The two setters and createDefaultTransition first reduce
 * their wrapper argument to its handle, sending null as 0.
 */
package com.torlavex.rhapsody.core;

public class RPConnector extends	RPStateVertex implements IRPConnector{
public RPConnector(long comObj){
	super(comObj);
} 
/**
 * state must be an RPState or null, which is sent as 0; the new transition object is produced by
 * native code and returned unchanged.
 */
public IRPTransition createDefaultTransition(IRPState state) {
  return createDefaultTransitionNative((state==null)?0:((RPState)state).m_COMInterface, m_COMInterface);
}
 protected native  IRPTransition  createDefaultTransitionNative( long state, long var_COMInterface );
public String getConnectorType() {
  return getConnectorTypeNative(m_COMInterface);
}
 protected native  String  getConnectorTypeNative( long var_COMInterface );
public IRPCollection getDerivedInEdges() {
  return getDerivedInEdgesNative(m_COMInterface);
}
 protected native  IRPCollection  getDerivedInEdgesNative( long var_COMInterface );
public IRPTransition getDerivedOutEdge() {
  return getDerivedOutEdgeNative(m_COMInterface);
}
 protected native  IRPTransition  getDerivedOutEdgeNative( long var_COMInterface );
public IRPSwimlane getItsSwimlane() {
  return getItsSwimlaneNative(m_COMInterface);
}
 protected native  IRPSwimlane  getItsSwimlaneNative( long var_COMInterface );
public IRPState getOfState() {
  return getOfStateNative(m_COMInterface);
}
 protected native  IRPState  getOfStateNative( long var_COMInterface );
/**
 * Each is-method returns an int rather than a boolean, passed back unchanged from native code, and
 * no Java logic relates one kind test to another.
 */
public int isConditionConnector() {
  return isConditionConnectorNative(m_COMInterface);
}
 protected native  int  isConditionConnectorNative( long var_COMInterface );
public int isDiagramConnector() {
  return isDiagramConnectorNative(m_COMInterface);
}
 protected native  int  isDiagramConnectorNative( long var_COMInterface );
public int isForkConnector() {
  return isForkConnectorNative(m_COMInterface);
}
 protected native  int  isForkConnectorNative( long var_COMInterface );
public int isHistoryConnector() {
  return isHistoryConnectorNative(m_COMInterface);
}
 protected native  int  isHistoryConnectorNative( long var_COMInterface );
public int isJoinConnector() {
  return isJoinConnectorNative(m_COMInterface);
}
 protected native  int  isJoinConnectorNative( long var_COMInterface );
public int isJunctionConnector() {
  return isJunctionConnectorNative(m_COMInterface);
}
 protected native  int  isJunctionConnectorNative( long var_COMInterface );
public int isStubConnector() {
  return isStubConnectorNative(m_COMInterface);
}
 protected native  int  isStubConnectorNative( long var_COMInterface );
public int isTerminationConnector() {
  return isTerminationConnectorNative(m_COMInterface);
}
 protected native  int  isTerminationConnectorNative( long var_COMInterface );
/**
 * aSwimlane must be an RPSwimlane or null; setOfState follows the same pattern with RPState.
 */
public void setItsSwimlane(IRPSwimlane aSwimlane) {
  setItsSwimlaneNative((aSwimlane==null)?0:((RPSwimlane)aSwimlane).m_COMInterface, m_COMInterface);
}
 protected native   void  setItsSwimlaneNative( long aSwimlane, long var_COMInterface );
public void setOfState(IRPState aState) {
  setOfStateNative((aState==null)?0:((RPState)aState).m_COMInterface, m_COMInterface);
}
 protected native   void  setOfStateNative( long aState, long var_COMInterface );
};
