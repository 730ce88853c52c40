/*
 * Gives read-only access to a message point: its classifier role, interaction occurrence,
 * interaction operator, message and type string. Each one is fetched by a native call on the
 * inherited m_COMInterface handle. There are no setters, so the point can only be read through
 * this class.
 */
package com.torlavex.rhapsody.core;

public class RPMessagePoint extends com.torlavex.rhapsody.core.RPModelElement implements com.torlavex.rhapsody.core.IRPMessagePoint
{
   public RPMessagePoint(long p_IRPModelElement)
   {
      super(p_IRPModelElement);
   }

   public IRPClassifierRole getClassifierRole()
   {
      return getClassifierRoleNative(this.m_COMInterface);
   }

   protected native IRPClassifierRole getClassifierRoleNative(long p_IRPMessagePoint);


   public IRPInteractionOccurrence getInteractionOccurrence()
   {
      return getInteractionOccurrenceNative(this.m_COMInterface);
   }

   protected native IRPInteractionOccurrence getInteractionOccurrenceNative(long p_IRPMessagePoint);


   public IRPInteractionOperator getInteractionOperator()
   {
      return getInteractionOperatorNative(this.m_COMInterface);
   }

   protected native IRPInteractionOperator getInteractionOperatorNative(long p_IRPMessagePoint);


   /**
    * Returns the message typed as IRPMessage, the interface that RPMessage implements.
    */
   public IRPMessage getMessage()
   {
      return getMessageNative(this.m_COMInterface);
   }

   protected native IRPMessage getMessageNative(long p_IRPMessagePoint);


   public String getType()
   {
      return getTypeNative(this.m_COMInterface);
   }

   protected native String getTypeNative(long p_IRPMessagePoint);

}
