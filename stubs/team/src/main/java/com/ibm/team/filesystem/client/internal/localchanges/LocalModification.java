package com.ibm.team.filesystem.client.internal.localchanges;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.torlavex.team.standin.Sandbox;
import com.torlavex.team.standin.Shareable;

/**
 * Stand-in for a pending change of a shared item in a sandbox: content changed, deleted or moved
 * (ILocalChange's type flags). Equal to another one for the same place, item and type.
 */
public class LocalModification implements ILocalChange {
	protected final Shareable shareable;
	protected final IVersionableHandle target;
	protected final int type;

	public LocalModification(Shareable shareable, IVersionableHandle target, int type) {
		this.shareable = shareable;
		this.target = target;
		this.type = type;
	}

	public IComponentHandle getComponent() {
		return shareable.share().getComponent();
	}

	public IContextHandle getConnection() {
		return shareable.share().getConnectionHandle();
	}

	public IRelativeLocation getPath() {
		return new RelativeLocation(shareable.segments());
	}

	public ILocation getSandboxRoot() {
		return shareable.getSandbox().getRoot();
	}

	public IShareable getShareable() {
		return shareable;
	}

	public IVersionableHandle getTarget() {
		return target;
	}

	public int getType() {
		return type;
	}

	public Sandbox sandbox() {
		return (Sandbox) shareable.getSandbox();
	}

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((LocalModification) o).shareable.equals(shareable)
				&& ((LocalModification) o).target.sameItemId(target) && ((LocalModification) o).type == type;
	}

	public int hashCode() {
		return shareable.hashCode() + type;
	}

	public String toString() {
		return shareable.getLocalPath().getName() + ((type & 2) != 0 ? " (added)" : (type & 4) != 0 ? " (deleted)"
				: (type & 1) != 0 ? " (modified)" : " (moved)");
	}
}
