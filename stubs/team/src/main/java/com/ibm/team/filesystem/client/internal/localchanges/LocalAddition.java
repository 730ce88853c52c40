package com.ibm.team.filesystem.client.internal.localchanges;

import com.ibm.team.scm.common.IVersionableHandle;
import com.torlavex.team.standin.Shareable;

/**
 * Stand-in for a pending addition: a file of a sandbox that source control doesn't have yet. Its
 * target is the item the check-in will create.
 */
public class LocalAddition extends LocalModification {
	public LocalAddition(Shareable shareable, IVersionableHandle target) {
		super(shareable, target, 2);
	}
}
