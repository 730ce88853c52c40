/*
 * Only a name here; real contributors also have user ids.
 */
package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.ItemType;

/**
 * Part of the stand-in for the team server: a user.
 */
public final class Contributor extends Item implements IContributorHandle, IAuditable {
	static final ItemType TYPE = new ItemType("Contributor");
	public final String name;

	public Contributor(TeamRepository repository, String name) {
		super(repository, TYPE, newId());
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
