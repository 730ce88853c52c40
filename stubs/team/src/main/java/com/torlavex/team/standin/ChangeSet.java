package com.torlavex.team.standin;

import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.IReference;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponentHandle;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the team server: a change set of one component, with one change per
 * item (a later check-in of the same item updates its change), its links to work items, and
 * whether it is still active (open for check-ins; delivering completes it).
 */
public final class ChangeSet extends Item implements IChangeSet {
	public final Component component;
	public final String comment;
	public final Contributor author;
	public final Date date = new Date();
	final List<Change> changes = new ArrayList<Change>();
	public final List<Link> links = new ArrayList<Link>();
	boolean active;

	ChangeSet(TeamRepository repository, Component component, String comment, Contributor author, boolean active) {
		super(repository, IChangeSet.ITEM_TYPE, newId());
		this.component = component;
		this.comment = comment;
		this.author = author;
		this.active = active;
	}

	public List<IChange> changes() {
		return new ArrayList<IChange>(changes);
	}

	public String getComment() {
		return comment;
	}

	public IComponentHandle getComponent() {
		return component;
	}

	/** Records the change of an item: the first before state stays, the after state is replaced. */
	void record(Versionable before, Versionable after) {
		if (after != null)
			after.changeSet = this;
		Change c = change((after != null ? after : before).getItemId());
		if (c != null && c.before == null && after == null)
			changes.remove(c);
		else if (c != null)
			c.after = after;
		else
			changes.add(new Change(before, after));
	}

	/** Links this change set to a target (once); a work item gets the link back. */
	public void link(URI target, String comment, WorkItem workItem) {
		for (Link l : links)
			if (l.target.equals(target))
				return;
		links.add(new Link(target, comment, workItem));
		if (workItem != null)
			workItem.changeSets.add(this);
	}

	Change change(UUID item) {
		for (Change c : changes)
			if (c.item().getItemId().equals(item))
				return c;
		return null;
	}

	public String toString() {
		return comment + " (" + author + ")";
	}

	/** A link from this change set to a work item (or another target URI). */
	public static final class Link implements ILink, IItemReference {
		public final URI target;
		public final String comment;
		final Object item;

		Link(URI target, String comment, Object item) {
			this.target = target;
			this.comment = comment;
			this.item = item;
		}

		public IReference getTargetRef() {
			return this;
		}

		public boolean isItemReference() {
			return item != null;
		}

		public Object getReferencedItem() {
			return item;
		}
	}
}
