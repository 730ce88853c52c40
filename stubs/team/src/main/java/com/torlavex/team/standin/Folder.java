package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.scm.common.IFolderHandle;

/**
 * Part of the stand-in for the team server: a versioned folder (one state: folders here are never
 * renamed).
 */
public final class Folder extends Versionable implements IFolderHandle {
	static final ItemType TYPE = new ItemType("Folder");

	Folder(TeamRepository repository, String name, Folder parent) {
		super(repository, TYPE, newId(), name, parent, null);
	}
}
