package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Stand-in for one item whose state changed in a configuration update.
 */
public interface IItemUpdateReport {
	IComponentHandle getComponent();

	IVersionableHandle getNewCurrentState();

	IVersionableHandle getPreviousState();
}
