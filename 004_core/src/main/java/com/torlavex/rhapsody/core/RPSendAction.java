package com.torlavex.rhapsody.core;

/**
 * Extends RPAction, so the handle and action behavior come from that base class, and these methods
 * add the send-specific calls.
 */
public class RPSendAction extends RPAction implements IRPSendAction
{


     public RPSendAction(long comInterface) {
        super(comInterface);
    }


    /**
     * Adds an argument value to the send action.
     */
    protected native void addArgumentValueNative(String name, int pos, long m_COMInterface);


    /**
     * Adds an argument value to the send action.
     */
    public void addArgumentValue(String name, int pos)
    {

        // Name and position are forwarded unchecked, so a null name or an out-of-range position is
        // handled natively.
        addArgumentValueNative(name, pos, m_COMInterface);
        return;
    }


    /**
     * Gets the list of arguments associated with the send action.
     */
    protected native IRPCollection getArgValsNative(long m_COMInterface);


    /**
     * Gets the list of arguments associated with the send action.
     */
    public IRPCollection getArgVals()
    {

        return getArgValsNative(m_COMInterface);
    }


    /**
     * Gets the event sent by the send action.
     */
    protected native IRPEvent getEventNative(long m_COMInterface);


    /**
     * Gets the event sent by the send action.
     */
    public IRPEvent getEvent()
    {

        return getEventNative(m_COMInterface);
    }


    /**
     * Gets the interface operation invoked by the send action.
     */
    protected native IRPInterfaceItem getInvokedOperationNative(long m_COMInterface);


    /**
     * Gets the interface operation invoked by the send action.
     */
    public IRPInterfaceItem getInvokedOperation()
    {

        return getInvokedOperationNative(m_COMInterface);
    }


    /**
     * Gets the target of a send action.
     * 
     */
    protected native IRPModelElement getTargetNative(long m_COMInterface);


    /**
     * Gets the target of a send action.
     * 
     */
    public IRPModelElement getTarget()
    {

        return getTargetNative(m_COMInterface);
    }


    /**
     * Sets the event sent by the send action.
     */
    protected native void setEventNative(long p_event, long m_COMInterface);


    /**
     * Sets the event sent by the send action.
     */
    public void setEvent(IRPEvent p_event)
    {

        // A null event is sent as handle 0, and a non-null one must be an RPEvent or the cast
        // throws.
        setEventNative(p_event == null ? 0 : ((RPEvent)p_event).m_COMInterface, m_COMInterface);
        return;
    }


    /**
     * Sets the interface operation invoked by the send action.
     * <p />You must specify an operation that is contained in an interface supplied on the between the send action and its target.
     * <p />For example, if the send action has a connector to an object with an interface attached, then you can invoke any operation contained within that specified interface.
     */
    protected native void setInvokedOperationNative(long p_operation, long m_COMInterface);


    /**
     * Sets the interface operation invoked by the send action.
     * <p />You must specify an operation that is contained in an interface supplied on the between the send action and its target.
     * <p />For example, if the send action has a connector to an object with an interface attached, then you can invoke any operation contained within that specified interface.
     */
    public void setInvokedOperation(IRPInterfaceItem p_operation)
    {

        // The operation must be an RPInterfaceItem, with null sent as 0.
        setInvokedOperationNative(p_operation == null ? 0 : ((RPInterfaceItem)p_operation).m_COMInterface, m_COMInterface);
        return;
    }


    /**
     * Sets the target of a send action.
     * <p />The target can only be an object or port, not a class or artifact.
     * <p />The target must be explicitly identified in order to address a receipt of an event. Otherwise, there may be ambiguity about which object should receive the event.
     * <p />The target can be an attribute. If the target is an attribute, it may represent a composition or an aggregation. The "Imply a relation" option does not have any effect.
     * <p />The target can be part of an attribute (e.g., sending event to a port attribute that is part of its container attribute, and in that case the send action specifies the full path from within the object that contains the container attribute. If the container attribute was tagged as a "no notification," the operation of sending events will behave as if "no notification" does not exist.
     * <p />Specifies a universal target
     * <p />Specifies a target created using an external links file.
     * <p />If Derived Relation is selected as an option for imply a relation, the events sent using an external links file are not drawn on the diagram.
     */
    protected native void setTargetNative(long p_target, long m_COMInterface);


    /**
     * Sets the target of a send action.
     * <p />The target can only be an object or port, not a class or artifact.
     * <p />The target must be explicitly identified in order to address a receipt of an event. Otherwise, there may be ambiguity about which object should receive the event.
     * <p />The target can be an attribute. If the target is an attribute, it may represent a composition or an aggregation. The "Imply a relation" option does not have any effect.
     * <p />The target can be part of an attribute (e.g., sending event to a port attribute that is part of its container attribute, and in that case the send action specifies the full path from within the object that contains the container attribute. If the container attribute was tagged as a "no notification," the operation of sending events will behave as if "no notification" does not exist.
     * <p />Specifies a universal target
     * <p />Specifies a target created using an external links file.
     * <p />If Derived Relation is selected as an option for imply a relation, the events sent using an external links file are not drawn on the diagram.
     */
    public void setTarget(IRPModelElement p_target)
    {

        // A null target becomes handle 0. A non-null one must be an RPModelElement, and which
        // kinds of target are allowed is left to the native side.
        setTargetNative(p_target == null ? 0 : ((RPModelElement)p_target).m_COMInterface, m_COMInterface);
        return;
    }


}
