package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

/**
 * Stand-in for a pending (not checked-in) change of a file in a sandbox. getType is a set of
 * flags: 1 content changed, 2 added, 4 deleted, 8 moved; 0 no change.
 */
public interface ILocalChange {
	IComponentHandle getComponent();

	IContextHandle getConnection();

	IRelativeLocation getPath();

	ILocation getSandboxRoot();

	IShareable getShareable();

	IVersionableHandle getTarget();

	int getType();
}
