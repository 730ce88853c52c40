package com.torlavex.team.standin;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IVersionable;

import java.util.Date;

/**
 * Part of the stand-in for the team server: one state of a versioned file (content) or folder
 * (Folder). A check-in makes a new state of the same item; a state never changes.
 */
public class Versionable extends Item implements IVersionable {
	final UUID state;
	public final String name;
	/** The parent folder's item (its single state), null for a component's root folder. */
	public final Folder parent;
	public final byte[] content;
	/** The change set that made this state, its time. */
	public ChangeSet changeSet;
	public final Date date = new Date();

	Versionable(TeamRepository repository, ItemType type, UUID id, String name, Folder parent, byte[] content) {
		super(repository, type, id);
		this.state = newId();
		this.name = name;
		this.parent = parent;
		this.content = content;
	}

	/** A file state. */
	static Versionable file(TeamRepository repository, UUID id, String name, Folder parent, byte[] content) {
		return new FileState(repository, id, name, parent, content);
	}

	public UUID getStateId() {
		return state;
	}

	public String getName() {
		return name;
	}

	public Object getParent() {
		return parent;
	}

	/** The path below the component's root folder ("a/b.txt"). */
	public String path() {
		return parent == null ? "" : parent.parent == null ? name : parent.path() + "/" + name;
	}

	public String toString() {
		return path();
	}

	static final class FileState extends Versionable implements IFileItem {
		FileState(TeamRepository repository, UUID id, String name, Folder parent, byte[] content) {
			super(repository, IFileItem.ITEM_TYPE, id, name, parent, content);
		}
	}
}
