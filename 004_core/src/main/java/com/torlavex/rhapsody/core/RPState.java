/*
 * Wraps one state held on the native side behind the long handle in the inherited m_COMInterface
 * field. Each public method forwards to a protected native method named after it with Native
 * appended, passing its own arguments first and this state's handle last. Wrapper arguments are
 * cast to their concrete RP class and reduced to their handle, with null sent as 0L. Results are
 * the wrapper objects or raw values the native code returns. No other data is kept in Java, so
 * every read goes back to the native side.
 */
package com.torlavex.rhapsody.core;

public class RPState extends RPStateVertex implements IRPState
{
	
	/**
	 * Nothing checks the handle; it goes up the constructor chain and every later native call uses
	 * it as is.
	 */
	public RPState( long aCOMInterface )
	{
		super( aCOMInterface );
	}

	public IRPState addActivityFinal(){
		return addActivityFinalNative( m_COMInterface );
	}
	/**
	 * JNI binds each native declaration by class, method name and parameter types, so renaming
	 * one, changing its parameters or moving the class ends in UnsatisfiedLinkError when it is
	 * called.
	 */
	protected native IRPState addActivityFinalNative( long aCOMInterface );

	public IRPConnector addConnector( String aName ){
		return addConnectorNative( aName, m_COMInterface );
	}
	protected native IRPConnector addConnectorNative( String aName, long aCOMInterface );

	public IRPTransition addInternalTransition( IRPInterfaceItem aTrigger ){
		// The trigger must be an RPInterfaceItem or null; another IRPInterfaceItem class fails the
		// cast with ClassCastException before any native call. Its handle goes first and this
		// state's handle second; both are long, so a swap would still compile.
		return addInternalTransitionNative( (( RPInterfaceItem ) aTrigger) == null ? 0L : (( RPInterfaceItem ) aTrigger).m_COMInterface, m_COMInterface );
	}
	protected native IRPTransition addInternalTransitionNative( long aCOMInterface,  long aCOMInterface2 );

	public IRPState addState( String aName ){
		return addStateNative( aName, m_COMInterface );
	}
	protected native IRPState addStateNative( String aName, long aCOMInterface );

	public IRPTransition addStaticReaction( IRPInterfaceItem aTrigger ){
		// Unwraps the trigger exactly as addInternalTransition does; the two differ only in the
		// native method they reach.
		return addStaticReactionNative( (( RPInterfaceItem ) aTrigger) == null ? 0L : (( RPInterfaceItem ) aTrigger).m_COMInterface, m_COMInterface );
	}
	protected native IRPTransition addStaticReactionNative( long aCOMInterface,  long aCOMInterface2 );

	public IRPState addTerminationState(){
		return addTerminationStateNative( m_COMInterface );
	}
	protected native IRPState addTerminationStateNative( long aCOMInterface );

	public IRPTransition createDefaultTransition( IRPState aTo ){
		// The target must be an RPState or null, which is sent as 0L; its handle precedes this
		// state's.
		return createDefaultTransitionNative( (( RPState ) aTo) == null ? 0L : (( RPState ) aTo).m_COMInterface, m_COMInterface );
	}
	protected native IRPTransition createDefaultTransitionNative( long aCOMInterface,  long aCOMInterface2 );

	public IRPStatechart createNestedStatechart(){
		return createNestedStatechartNative( m_COMInterface );
	}
	protected native IRPStatechart createNestedStatechartNative( long aCOMInterface );

	public void deleteConnector( IRPConnector aConnector ){
		// Only an RPConnector unwraps here; a null connector goes out as 0L and Java does not
		// check the outcome.
		deleteConnectorNative( (( RPConnector ) aConnector) == null ? 0L : (( RPConnector ) aConnector).m_COMInterface, m_COMInterface );
	}
	protected native void deleteConnectorNative( long aCOMInterface,  long aCOMInterface2 );

	public void deleteInternalTransition( IRPTransition aTransition ){
		deleteInternalTransitionNative( (( RPTransition ) aTransition) == null ? 0L : (( RPTransition ) aTransition).m_COMInterface, m_COMInterface );
	}
	protected native void deleteInternalTransitionNative( long aCOMInterface,  long aCOMInterface2 );

	public void deleteStaticReaction( IRPTransition aTransition ){
		deleteStaticReactionNative( (( RPTransition ) aTransition) == null ? 0L : (( RPTransition ) aTransition).m_COMInterface, m_COMInterface );
	}
	protected native void deleteStaticReactionNative( long aCOMInterface,  long aCOMInterface2 );

	public IRPTransition getDefaultTransition(){
		return getDefaultTransitionNative( m_COMInterface );
	}
	protected native IRPTransition getDefaultTransitionNative( long aCOMInterface );

	/**
	 * Returns the entry action as text; getTheEntryAction uses a separate native method that
	 * returns an IRPAction wrapper.
	 */
	public String getEntryAction(){
		return getEntryActionNative( m_COMInterface );
	}
	protected native String getEntryActionNative( long aCOMInterface );

	public String getExitAction(){
		return getExitActionNative( m_COMInterface );
	}
	protected native String getExitActionNative( long aCOMInterface );

	public String getFullNameInStatechart(){
		return getFullNameInStatechartNative( m_COMInterface );
	}
	protected native String getFullNameInStatechartNative( long aCOMInterface );

	public IRPState getInheritsFrom(){
		return getInheritsFromNative( m_COMInterface );
	}
	protected native IRPState getInheritsFromNative( long aCOMInterface );

	/**
	 * Each call asks the native side for a fresh IRPCollection; nothing is cached in this class.
	 */
	public IRPCollection getInternalTransitions(){
		return getInternalTransitionsNative( m_COMInterface );
	}
	protected native IRPCollection getInternalTransitionsNative( long aCOMInterface );

	/**
	 * Flag queries here return the native int unchanged; no boolean mapping happens in Java, so
	 * callers compare against the native values.
	 */
	public int getIsOverridden(){
		return getIsOverriddenNative( m_COMInterface );
	}
	protected native int getIsOverriddenNative( long aCOMInterface );

	public int getIsReferenceActivity(){
		return getIsReferenceActivityNative( m_COMInterface );
	}
	protected native int getIsReferenceActivityNative( long aCOMInterface );

	public IRPStatechart getItsStatechart(){
		return getItsStatechartNative( m_COMInterface );
	}
	protected native IRPStatechart getItsStatechartNative( long aCOMInterface );

	public IRPSwimlane getItsSwimlane(){
		return getItsSwimlaneNative( m_COMInterface );
	}
	protected native IRPSwimlane getItsSwimlaneNative( long aCOMInterface );

	public IRPCollection getLogicalStates(){
		return getLogicalStatesNative( m_COMInterface );
	}
	protected native IRPCollection getLogicalStatesNative( long aCOMInterface );

	public IRPStatechart getNestedStatechart(){
		return getNestedStatechartNative( m_COMInterface );
	}
	protected native IRPStatechart getNestedStatechartNative( long aCOMInterface );

	public IRPModelElement getReferenceToActivity(){
		return getReferenceToActivityNative( m_COMInterface );
	}
	protected native IRPModelElement getReferenceToActivityNative( long aCOMInterface );

	public IRPSendAction getSendAction(){
		return getSendActionNative( m_COMInterface );
	}
	protected native IRPSendAction getSendActionNative( long aCOMInterface );

	public String getStateType(){
		return getStateTypeNative( m_COMInterface );
	}
	protected native String getStateTypeNative( long aCOMInterface );

	public IRPCollection getStaticReactions(){
		return getStaticReactionsNative( m_COMInterface );
	}
	protected native IRPCollection getStaticReactionsNative( long aCOMInterface );

	public IRPCollection getSubStateVertices(){
		return getSubStateVerticesNative( m_COMInterface );
	}
	protected native IRPCollection getSubStateVerticesNative( long aCOMInterface );

	public IRPCollection getSubStates(){
		return getSubStatesNative( m_COMInterface );
	}
	protected native IRPCollection getSubStatesNative( long aCOMInterface );

	public IRPAction getTheEntryAction(){
		return getTheEntryActionNative( m_COMInterface );
	}
	protected native IRPAction getTheEntryActionNative( long aCOMInterface );

	public IRPAction getTheExitAction(){
		return getTheExitActionNative( m_COMInterface );
	}
	protected native IRPAction getTheExitActionNative( long aCOMInterface );

	/**
	 * isAnd, isCompound, isLeaf, isRoot and isSendActionState share this form: one native query on
	 * this state's handle, answered as int.
	 */
	public int isAnd(){
		return isAndNative( m_COMInterface );
	}
	protected native int isAndNative( long aCOMInterface );

	public int isCompound(){
		return isCompoundNative( m_COMInterface );
	}
	protected native int isCompoundNative( long aCOMInterface );

	public int isLeaf(){
		return isLeafNative( m_COMInterface );
	}
	protected native int isLeafNative( long aCOMInterface );

	public int isRoot(){
		return isRootNative( m_COMInterface );
	}
	protected native int isRootNative( long aCOMInterface );

	public int isSendActionState(){
		return isSendActionStateNative( m_COMInterface );
	}
	protected native int isSendActionStateNative( long aCOMInterface );

	public void overrideInheritance(){
		overrideInheritanceNative( m_COMInterface );
	}
	protected native void overrideInheritanceNative( long aCOMInterface );

	/**
	 * Returns whatever state wrapper the native side gives back; this object is not updated in
	 * Java.
	 */
	public IRPState resetEntryActionInheritance(){
		return resetEntryActionInheritanceNative( m_COMInterface );
	}
	protected native IRPState resetEntryActionInheritanceNative( long aCOMInterface );

	public IRPState resetExitActionInheritance(){
		return resetExitActionInheritanceNative( m_COMInterface );
	}
	protected native IRPState resetExitActionInheritanceNative( long aCOMInterface );

	/**
	 * The text, null included, is passed through with no check in Java.
	 */
	public void setEntryAction( String aAction ){
		setEntryActionNative( aAction, m_COMInterface );
	}
	protected native void setEntryActionNative( String aAction, long aCOMInterface );

	public void setExitAction( String aAction ){
		setExitActionNative( aAction, m_COMInterface );
	}
	protected native void setExitActionNative( String aAction, long aCOMInterface );

	/**
	 * Trigger, guard and action reach the native side in that order before the handle; all three
	 * are String, so swapped arguments compile.
	 */
	public void setInternalTransition( String aTrigger, String aGuard, String aAction ){
		setInternalTransitionNative( aTrigger, aGuard, aAction, m_COMInterface );
	}
	protected native void setInternalTransitionNative( String aTrigger, String aGuard, String aAction, long aCOMInterface );

	public void setItsSwimlane( IRPSwimlane aSwimlane ){
		// A null swimlane sends 0L; an IRPSwimlane that is not an RPSwimlane throws
		// ClassCastException.
		setItsSwimlaneNative( (( RPSwimlane ) aSwimlane) == null ? 0L : (( RPSwimlane ) aSwimlane).m_COMInterface, m_COMInterface );
	}
	protected native void setItsSwimlaneNative( long aCOMInterface,  long aCOMInterface2 );

	public void setReferenceToActivity( IRPModelElement aReferenceToActivity ){
		// The cast is to RPModelElement, so any subclass of it is accepted as the referenced
		// element.
		setReferenceToActivityNative( (( RPModelElement ) aReferenceToActivity) == null ? 0L : (( RPModelElement ) aReferenceToActivity).m_COMInterface, m_COMInterface );
	}
	protected native void setReferenceToActivityNative( long aCOMInterface,  long aCOMInterface2 );

	/**
	 * The type is free text with no allowed set checked in Java; getStateType reads it back by its
	 * own native call.
	 */
	public void setStateType( String aStateType ){
		setStateTypeNative( aStateType, m_COMInterface );
	}
	protected native void setStateTypeNative( String aStateType, long aCOMInterface );

	public void setStaticReaction( String aTrigger, String aGuard, String aAction ){
		setStaticReactionNative( aTrigger, aGuard, aAction, m_COMInterface );
	}
	protected native void setStaticReactionNative( String aTrigger, String aGuard, String aAction, long aCOMInterface );

	/**
	 * Pairs with overrideInheritance; Java keeps no record of which of the two ran last.
	 */
	public void unoverrideInheritance(){
		unoverrideInheritanceNative( m_COMInterface );
	}
	protected native void unoverrideInheritanceNative( long aCOMInterface );

}
