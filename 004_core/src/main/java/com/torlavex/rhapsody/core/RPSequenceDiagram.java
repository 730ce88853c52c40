/*
 * Adds two sequence-diagram reads to the diagram wrapper, each forwarding the inherited handle to
 * a native method and returning its result directly.
 */
package com.torlavex.rhapsody.core;

public class RPSequenceDiagram extends RPDiagram implements IRPSequenceDiagram
{


     /**
      * Passes the handle up to the diagram wrapper, which keeps it.
      */
     public RPSequenceDiagram(long comInterface) {
        super(comInterface);
    }


    protected native IRPCollaboration getLogicalCollaborationNative(long m_COMInterface);


    public IRPCollaboration getLogicalCollaboration()
    {

        return getLogicalCollaborationNative(m_COMInterface);
    }


    protected native IRPCollection getRelatedUseCasesNative(long m_COMInterface);


    public IRPCollection getRelatedUseCases()
    {

        return getRelatedUseCasesNative(m_COMInterface);
    }


}
