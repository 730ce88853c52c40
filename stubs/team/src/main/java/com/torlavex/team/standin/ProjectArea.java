package com.torlavex.team.standin;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the team server: the project area that owns the streams, with the
 * URIs of the applications it is associated with.
 */
public final class ProjectArea extends Item implements IProjectArea {
	static final ItemType TYPE = new ItemType("ProjectArea");
	public final String name;
	public final List<String> associations = new ArrayList<String>();

	public ProjectArea(TeamRepository repository, String name) {
		super(repository, TYPE, newId());
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
