package com.torlavex.team.standin;

import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.events.IChangeHistoryEvent;
import com.ibm.team.scm.client.events.ICommitEvent;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the team client: an event (type, source, categories), and the
 * source-control events fired by workspaces.
 */
class Event implements IEvent {
	private final String type;
	private final Object source;
	private final Object[] categories;

	Event(String type, Object source, Object[] categories) {
		this.type = type;
		this.source = source;
		this.categories = categories;
	}

	public Object[] getCategories() {
		return categories;
	}

	public IEventSource getEventSource() {
		return source instanceof IEventSource ? (IEventSource) source : null;
	}

	public String getEventType() {
		return type;
	}

	/** Change sets entered a workspace's history (here: a deliver to it or from it). */
	static final class History extends Event implements IChangeHistoryEvent {
		private final Workspace workspace;
		private final Component component;
		private final List<ChangeSet> changeSets;

		History(String type, Workspace workspace, Component component, List<ChangeSet> changeSets) {
			super(type, workspace, new Object[0]);
			this.workspace = workspace;
			this.component = component;
			this.changeSets = changeSets;
		}

		public List<IChangeSetHandle> getChangeSets() {
			return new ArrayList<IChangeSetHandle>(changeSets);
		}

		public IComponentHandle getComponent() {
			return component;
		}

		public IWorkspaceConnection getWorkspaceConnection() {
			return workspace;
		}
	}

	/** Changes were checked in into a change set of a workspace. */
	static final class Commit extends Event implements ICommitEvent {
		private final Workspace workspace;
		private final ChangeSet changeSet;

		Commit(Workspace workspace, ChangeSet changeSet) {
			super("com.ibm.team.scm.Commit", workspace, new Object[0]);
			this.workspace = workspace;
			this.changeSet = changeSet;
		}

		public IChangeSetHandle getChangeSet() {
			return changeSet;
		}

		public IWorkspaceConnection getWorkspaceConnection() {
			return workspace;
		}
	}
}
