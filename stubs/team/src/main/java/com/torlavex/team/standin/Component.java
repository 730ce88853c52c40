package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolderHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the team server: a component, a tree of versioned items under a root
 * folder (whose name is empty). topFolders are the top-level sandbox folders it loads (empty: any
 * that no other component names).
 */
public final class Component extends Item implements IComponent {
	public final String name;
	final Folder root;
	final List<String> topFolders = new ArrayList<String>();

	Component(TeamRepository repository, String name) {
		super(repository, IComponent.ITEM_TYPE, newId());
		this.name = name;
		root = new Folder(repository, "", null);
		repository.register(root);
	}

	public IItemHandle getItemHandle() {
		return this;
	}

	public String getName() {
		return name;
	}

	public IFolderHandle getRootFolder() {
		return root;
	}

	public String toString() {
		return name;
	}
}
