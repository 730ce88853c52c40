package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.workitem.common.model.IWorkItem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the team server: a work item, whose item id is its number; it keeps
 * the links back from the change sets associated with it.
 */
public final class WorkItem extends Item implements IWorkItem {
	static final ItemType TYPE = new ItemType("WorkItem");
	public final String summary;
	public final List<ChangeSet> changeSets = new ArrayList<ChangeSet>();

	WorkItem(TeamRepository repository, String number, String summary) {
		super(repository, TYPE, UUID.valueOf(number));
		this.summary = summary;
	}

	public URI uri() {
		return URI.create(repository.getRepositoryURI() + "workitems/" + id.getUuidValue());
	}

	public String toString() {
		return id.getUuidValue() + ": " + summary;
	}
}
