/*
 * Wraps a transition held by native code: every method forwards the handle in m_COMInterface, plus
 * any arguments, to a protected native method and returns its result unchanged. The transition
 * links a source and a target IRPStateVertex within an IRPStatechart and carries a trigger, guard,
 * action and label. Source, target and statechart are set by passing wrapped objects, while
 * trigger, guard and action are set from a string by calls that return the resulting wrapped
 * object. The inheritance calls read, override, undo or reset what this transition takes from the
 * one returned by getInheritsFrom.
 */
package com.torlavex.rhapsody.core;

public class RPTransition extends RPModelElement implements IRPTransition 
{
	
	/** @exclude */
	public RPTransition(long COMInterface)
	{
		super(COMInterface);
	}
	
	public IRPTransition getInheritsFrom()
	{
		return getInheritsFromNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTransition getInheritsFromNative(long COMInterface);


	/**
	 * Int flag, not a boolean, returned as native code gives it.
	 */
	public int getIsOverridden()
	{
		return getIsOverriddenNative(m_COMInterface);
	}

	/** @exclude */
	protected native int getIsOverriddenNative(long COMInterface);


	public IRPAction getItsAction()
	{
		return getItsActionNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPAction getItsActionNative(long COMInterface);


	public IRPGuard getItsGuard()
	{
		return getItsGuardNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPGuard getItsGuardNative(long COMInterface);


	/**
	 * Returns one string, although setItsLabel takes three; the type and property given there do
	 * not come back through this getter.
	 */
	public java.lang.String getItsLabel()
	{
		return getItsLabelNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String getItsLabelNative(long COMInterface);


	public IRPStateVertex getItsSource()
	{
		return getItsSourceNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPStateVertex getItsSourceNative(long COMInterface);


	public IRPStatechart getItsStatechart()
	{
		return getItsStatechartNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPStatechart getItsStatechartNative(long COMInterface);


	public IRPStateVertex getItsTarget()
	{
		return getItsTargetNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPStateVertex getItsTargetNative(long COMInterface);


	public IRPTrigger getItsTrigger()
	{
		return getItsTriggerNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTrigger getItsTriggerNative(long COMInterface);


	public IRPState getOfState()
	{
		return getOfStateNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPState getOfStateNative(long COMInterface);


	/**
	 * Int flag, returned as native code gives it, with no conversion to boolean.
	 */
	public int isDefaultTransition()
	{
		return isDefaultTransitionNative(m_COMInterface);
	}

	/** @exclude */
	protected native int isDefaultTransitionNative(long COMInterface);


	public int isStaticReaction()
	{
		return isStaticReactionNative(m_COMInterface);
	}

	/** @exclude */
	protected native int isStaticReactionNative(long COMInterface);


	/**
	 * Returns a collection, whereas getItsSource returns a single vertex; the two are separate
	 * native calls.
	 */
	public IRPCollection itsCompoundSource()
	{
		return itsCompoundSourceNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection itsCompoundSourceNative(long COMInterface);


	public void overrideInheritance()
	{
		overrideInheritanceNative(m_COMInterface);
	}

	/** @exclude */
	protected native void overrideInheritanceNative(long COMInterface);


	/**
	 * Unlike overrideInheritance and unoverrideInheritance, this returns an IRPTransition from
	 * native code rather than void.
	 */
	public IRPTransition resetLabelInheritance()
	{
		return resetLabelInheritanceNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTransition resetLabelInheritanceNative(long COMInterface);


	/**
	 * Despite the set prefix, no IRPAction is passed in; the action is produced on the native side
	 * from the ActionType string and returned.
	 */
	public IRPAction setItsAction(java.lang.String ActionType)
	{
		return setItsActionNative(ActionType, m_COMInterface);
	}

	/** @exclude */
	protected native IRPAction setItsActionNative(java.lang.String ActionType, long COMInterface);


	/**
	 * Works like setItsAction: the guard is produced natively from the className string and
	 * returned.
	 */
	public IRPGuard setItsGuard(java.lang.String className)
	{
		return setItsGuardNative(className, m_COMInterface);
	}

	/** @exclude */
	protected native IRPGuard setItsGuardNative(java.lang.String className, long COMInterface);


	/**
	 * All three strings go to native code as given; only the label text can be read back through
	 * getItsLabel.
	 */
	public void setItsLabel(java.lang.String newVal, java.lang.String Type, java.lang.String Property)
	{
		setItsLabelNative(newVal, Type, Property, m_COMInterface);
	}

	/** @exclude */
	protected native void setItsLabelNative(java.lang.String newVal, java.lang.String Type, java.lang.String Property, long COMInterface);


	/**
	 * A null vertex is sent as handle 0L; a non-null one must be an RPStateVertex instance, or the
	 * cast throws ClassCastException.
	 */
	public void setItsSource(IRPStateVertex items)
	{
		setItsSourceNative(items == null ? 0L : ((RPStateVertex)items).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void setItsSourceNative(long items, long COMInterface);


	/**
	 * Same null-to-0L rule as setItsSource, with the argument cast to RPStatechart.
	 */
	public void setItsStatechart(IRPStatechart items)
	{
		setItsStatechartNative(items == null ? 0L : ((RPStatechart)items).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void setItsStatechartNative(long items, long COMInterface);


	/**
	 * Mirrors setItsSource for the target end, with the same null and cast rules.
	 */
	public void setItsTarget(IRPStateVertex items)
	{
		setItsTargetNative(items == null ? 0L : ((RPStateVertex)items).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void setItsTargetNative(long items, long COMInterface);


	/**
	 * Like setItsAction and setItsGuard, this builds the trigger natively from a string and
	 * returns it.
	 */
	public IRPTrigger setItsTrigger(java.lang.String TriggerType)
	{
		return setItsTriggerNative(TriggerType, m_COMInterface);
	}

	/** @exclude */
	protected native IRPTrigger setItsTriggerNative(java.lang.String TriggerType, long COMInterface);


	public void unoverrideInheritance()
	{
		unoverrideInheritanceNative(m_COMInterface);
	}

	/** @exclude */
	protected native void unoverrideInheritanceNative(long COMInterface);


	
}
