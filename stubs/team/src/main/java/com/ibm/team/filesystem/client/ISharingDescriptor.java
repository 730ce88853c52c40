package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;

/**
 * Stand-in for what a share loads: a component of a workspace (its connection).
 */
public interface ISharingDescriptor {
	IComponentHandle getComponent();

	IContextHandle getConnectionHandle();
}
