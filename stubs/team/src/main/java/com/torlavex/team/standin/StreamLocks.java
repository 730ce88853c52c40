/*
 * Copies the stream's lock table from memory when it is built, with no server query, so later lock
 * or unlock commands do not show in a report already made.
 */
package com.torlavex.team.standin;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the team server: the locks of a stream as they were when queried
 * (per component, per item), which is also the answer to the lock query.
 */
final class StreamLocks implements ILockSearchResult, IStreamLockReport {
	private final Workspace stream;
	private final Map<Component, ComponentLocks> components = new LinkedHashMap<Component, ComponentLocks>();

	StreamLocks(Workspace stream) {
		this.stream = stream;
		for (Component c : stream.components)
			if (!stream.locks.get(c).isEmpty())
				components.put(c, new ComponentLocks(stream, c, stream.locks.get(c).keySet()));
	}

	/** Only the locks of the given items. */
	StreamLocks(Workspace stream, Component c, Collection<UUID> items) {
		this.stream = stream;
		components.put(c, new ComponentLocks(stream, c, items));
	}

	public Collection<IStreamLockReport> getReports() {
		return Collections.<IStreamLockReport> singletonList(this);
	}

	public IComponentLockReport getComponentLockReport(IComponentHandle component) {
		return components.get(stream.component(component));
	}

	public Collection<IComponentLockReport> getComponentLocks() {
		return new ArrayList<IComponentLockReport>(components.values());
	}

	public IWorkspaceHandle getStream() {
		return stream;
	}

	static final class ComponentLocks implements IComponentLockReport {
		private final Component component;
		private final Map<UUID, IVersionableLock> locks = new LinkedHashMap<UUID, IVersionableLock>();

		ComponentLocks(Workspace stream, Component c, Collection<UUID> items) {
			component = c;
			for (UUID item : items) {
				final Contributor holder = stream.locks.get(c).get(item);
				Versionable state = stream.state(c, item);
				final IVersionableHandle locked = state != null ? state : new Handle(com.ibm.team.filesystem.common.IFileItem.ITEM_TYPE, item, null, stream.repository);
				locks.put(item, new IVersionableLock() {
					public IContributorHandle getContributor() {
						return holder;
					}

					public IVersionableHandle getVersionable() {
						return locked;
					}
				});
			}
		}

		public IComponentHandle getComponent() {
			return component;
		}

		public IVersionableLock getLockReport(UUID item) {
			return locks.get(item);
		}

		public Collection<IVersionableLock> getLocks() {
			return new ArrayList<IVersionableLock>(locks.values());
		}
	}
}
