/*
 * Wraps one message element. It covers the message's source and target classifier roles and
 * execution occurrences; its text attributes such as condition, timing, invariant and return
 * value; and links to a port, flow port, formal interface item and formal type. Every public
 * method is a one-line forward to a native method given the inherited m_COMInterface handle, so
 * Java holds no copy of any value. Object-valued setters send the argument's handle, or 0 for
 * null, ahead of this message's handle.
 */
package com.torlavex.rhapsody.core;

public class RPMessage extends com.torlavex.rhapsody.core.RPModelElement implements com.torlavex.rhapsody.core.IRPMessage
{
   /**
    * The handle is handed unchanged to RPModelElement, which makes it available as m_COMInterface.
    */
   public RPMessage(long p_IRPModelElement)
   {
      super(p_IRPModelElement);
   }

   /**
    * The returned object comes straight from the native call; Java neither caches it nor checks it
    * for null.
    */
   public IRPExecutionOccurrence addSourceExecutionOccurrence()
   {
      return addSourceExecutionOccurrenceNative(this.m_COMInterface);
   }

   protected native IRPExecutionOccurrence addSourceExecutionOccurrenceNative(long p_IRPMessage);


   public IRPExecutionOccurrence addTargetExecutionOccurrence()
   {
      return addTargetExecutionOccurrenceNative(this.m_COMInterface);
   }

   protected native IRPExecutionOccurrence addTargetExecutionOccurrenceNative(long p_IRPMessage);


   /**
    * Returns the collection object built by the native side; setActualParameterList is the
    * matching write.
    */
   public IRPCollection getActualParameterList()
   {
      return getActualParameterListNative(this.m_COMInterface);
   }

   protected native IRPCollection getActualParameterListNative(long p_IRPMessage);


   public IRPAssociationRole getCommunicationConnection()
   {
      return getCommunicationConnectionNative(this.m_COMInterface);
   }

   protected native IRPAssociationRole getCommunicationConnectionNative(long p_IRPMessage);


   /**
    * Strings returned by the getters here come straight from native code, and Java does no parsing
    * of them.
    */
   public String getCondition()
   {
      return getConditionNative(this.m_COMInterface);
   }

   protected native String getConditionNative(long p_IRPMessage);


   public String getDurationConstraint()
   {
      return getDurationConstraintNative(this.m_COMInterface);
   }

   protected native String getDurationConstraintNative(long p_IRPMessage);


   public String getDurationObservation()
   {
      return getDurationObservationNative(this.m_COMInterface);
   }

   protected native String getDurationObservationNative(long p_IRPMessage);


   public IRPSysMLPort getFlowPort()
   {
      return getFlowPortNative(this.m_COMInterface);
   }

   protected native IRPSysMLPort getFlowPortNative(long p_IRPMessage);


   public IRPInterfaceItem getFormalInterfaceItem()
   {
      return getFormalInterfaceItemNative(this.m_COMInterface);
   }

   protected native IRPInterfaceItem getFormalInterfaceItemNative(long p_IRPMessage);


   public IRPModelElement getFormalType()
   {
      return getFormalTypeNative(this.m_COMInterface);
   }

   protected native IRPModelElement getFormalTypeNative(long p_IRPMessage);


   public String getInvariant()
   {
      return getInvariantNative(this.m_COMInterface);
   }

   protected native String getInvariantNative(long p_IRPMessage);


   /**
    * The message type is a String, not an enum, so callers compare the text themselves.
    */
   public String getMessageType()
   {
      return getMessageTypeNative(this.m_COMInterface);
   }

   protected native String getMessageTypeNative(long p_IRPMessage);


   public IRPPort getPort()
   {
      return getPortNative(this.m_COMInterface);
   }

   protected native IRPPort getPortNative(long p_IRPMessage);


   public String getReturnValue()
   {
      return getReturnValueNative(this.m_COMInterface);
   }

   protected native String getReturnValueNative(long p_IRPMessage);


   /**
    * The sequence number is handled as text, not as a number; Java does no arithmetic or ordering
    * on it.
    */
   public String getSequenceNumber()
   {
      return getSequenceNumberNative(this.m_COMInterface);
   }

   protected native String getSequenceNumberNative(long p_IRPMessage);


   public String getSignature()
   {
      return getSignatureNative(this.m_COMInterface);
   }

   protected native String getSignatureNative(long p_IRPMessage);


   public IRPClassifierRole getSource()
   {
      return getSourceNative(this.m_COMInterface);
   }

   protected native IRPClassifierRole getSourceNative(long p_IRPMessage);


   public IRPExecutionOccurrence getSourceExecutionOccurrence()
   {
      return getSourceExecutionOccurrenceNative(this.m_COMInterface);
   }

   protected native IRPExecutionOccurrence getSourceExecutionOccurrenceNative(long p_IRPMessage);


   public IRPClassifierRole getTarget()
   {
      return getTargetNative(this.m_COMInterface);
   }

   protected native IRPClassifierRole getTargetNative(long p_IRPMessage);


   public IRPExecutionOccurrence getTargetExecutionOccurrence()
   {
      return getTargetExecutionOccurrenceNative(this.m_COMInterface);
   }

   protected native IRPExecutionOccurrence getTargetExecutionOccurrenceNative(long p_IRPMessage);


   public String getTimeConstraint()
   {
      return getTimeConstraintNative(this.m_COMInterface);
   }

   protected native String getTimeConstraintNative(long p_IRPMessage);


   public String getTimeObservation()
   {
      return getTimeObservationNative(this.m_COMInterface);
   }

   protected native String getTimeObservationNative(long p_IRPMessage);


   public String getTimerValue()
   {
      return getTimerValueNative(this.m_COMInterface);
   }

   protected native String getTimerValueNative(long p_IRPMessage);


   /**
    * Takes no input besides the handle and returns nothing, so its effect lies wholly in the
    * native object.
    */
   public void reroute()
   {
      rerouteNative(this.m_COMInterface);
   }

   protected native void rerouteNative(long p_IRPMessage);


   /**
    * A non-null list must be an RPCollection instance, or the cast throws ClassCastException; null
    * is sent as 0. The list handle comes before this message's handle.
    */
   public void setActualParameterList(IRPCollection p_actualParameterList)
   {
      setActualParameterListNative(p_actualParameterList == null ? 0 : ((com.torlavex.rhapsody.core.RPCollection)p_actualParameterList).m_COMInterface, this.m_COMInterface);
   }

   protected native void setActualParameterListNative(long  p_actualParameterList, long p_COMInterface);


   /**
    * String setters pass the text unchanged, null included, with no validation in Java.
    */
   public void setDurationConstraint(String p_sDuration)
   {
      setDurationConstraintNative(p_sDuration, this.m_COMInterface);
   }

   protected native void setDurationConstraintNative(String  p_sDuration, long p_IRPMessage);


   public void setDurationObservation(String p_sDuration)
   {
      setDurationObservationNative(p_sDuration, this.m_COMInterface);
   }

   protected native void setDurationObservationNative(String  p_sDuration, long p_IRPMessage);


   /**
    * The argument must be an RPSysMLPort instance for the cast to succeed; null becomes 0.
    */
   public void setFlowPort(IRPSysMLPort flowPort)
   {
      setFlowPortNative(flowPort == null ? 0 : ((com.torlavex.rhapsody.core.RPSysMLPort)flowPort).m_COMInterface, this.m_COMInterface);
   }

   protected native void setFlowPortNative(long  flowPort, long p_COMInterface);


   /**
    * The argument must be an RPInterfaceItem instance; null becomes 0.
    */
   public void setFormalInterfaceItem(IRPInterfaceItem formalInterfaceItem)
   {
      setFormalInterfaceItemNative(formalInterfaceItem == null ? 0 : ((com.torlavex.rhapsody.core.RPInterfaceItem)formalInterfaceItem).m_COMInterface, this.m_COMInterface);
   }

   protected native void setFormalInterfaceItemNative(long  formalInterfaceItem, long p_COMInterface);


   /**
    * Any RPModelElement subclass passes the cast, since only the model element's handle is read.
    */
   public void setFormalType(IRPModelElement p_formalType)
   {
      setFormalTypeNative(p_formalType == null ? 0 : ((com.torlavex.rhapsody.core.RPModelElement)p_formalType).m_COMInterface, this.m_COMInterface);
   }

   protected native void setFormalTypeNative(long  p_formalType, long p_COMInterface);


   public void setInvariant(String p_sInvariant)
   {
      setInvariantNative(p_sInvariant, this.m_COMInterface);
   }

   protected native void setInvariantNative(String  p_sInvariant, long p_IRPMessage);


   /**
    * The argument must be an RPPort instance; it is stored apart from the flow port set by
    * setFlowPort, and null becomes 0.
    */
   public void setPort(IRPPort p_port)
   {
      setPortNative(p_port == null ? 0 : ((com.torlavex.rhapsody.core.RPPort)p_port).m_COMInterface, this.m_COMInterface);
   }

   protected native void setPortNative(long  p_port, long p_COMInterface);


   public void setReturnValue(String p_sReturnValue)
   {
      setReturnValueNative(p_sReturnValue, this.m_COMInterface);
   }

   protected native void setReturnValueNative(String  p_sReturnValue, long p_IRPMessage);


   public void setTimeConstraint(String p_sTimeConstraint)
   {
      setTimeConstraintNative(p_sTimeConstraint, this.m_COMInterface);
   }

   protected native void setTimeConstraintNative(String  p_sTimeConstraint, long p_IRPMessage);


   public void setTimeObservation(String p_sTimeObservation)
   {
      setTimeObservationNative(p_sTimeObservation, this.m_COMInterface);
   }

   protected native void setTimeObservationNative(String  p_sTimeObservation, long p_IRPMessage);


   /**
    * Follows the same pass-through rule as the other string setters; in Java the value stays text,
    * not a number.
    */
   public void setTimerValue(String p_sTimed)
   {
      setTimerValueNative(p_sTimed, this.m_COMInterface);
   }

   protected native void setTimerValueNative(String  p_sTimed, long p_IRPMessage);

}
