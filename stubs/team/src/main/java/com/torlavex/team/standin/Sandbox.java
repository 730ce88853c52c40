package com.torlavex.team.standin;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.copyfileareas.AbstractLock;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.localchanges.LocalAddition;
import com.ibm.team.filesystem.client.internal.localchanges.LocalModification;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Part of the stand-in for the team client: a sandbox, a local folder into which the components
 * of one workspace are loaded (each top-level folder comes from one component), and its metadata
 * (copy file area): the ids given to files not yet checked in, and the items moved locally. A
 * file's pending change is found by comparing it with the workspace's current state of its item.
 */
public final class Sandbox implements ISandbox, ICopyFileArea {
	final File dir;
	final PathLocation root;
	public final Workspace workspace;
	final List<Share> shares = new ArrayList<Share>();
	final Map<String, Handle> additions = new ConcurrentHashMap<String, Handle>();
	final Map<UUID, String> moves = new ConcurrentHashMap<UUID, String>();
	private final ReentrantLock metadata = new ReentrantLock();

	Sandbox(File dir, Workspace workspace) {
		this.dir = dir.getAbsoluteFile();
		root = new PathLocation(this.dir.getPath());
		this.workspace = workspace;
		for (Component c : workspace.components)
			shares.add(new Share(workspace, c));
	}

	/** The share a path belongs to: by its top-level folder. */
	Share share(String[] path) {
		String top = path.length == 0 ? "" : path[0];
		for (Share s : shares)
			if (s.component.topFolders.contains(top))
				return s;
		for (Share s : shares)
			if (workspace.child(s.component, s.component.root, top) != null)
				return s;
		for (Share s : shares)
			if (s.component.topFolders.isEmpty())
				return s;
		return shares.isEmpty() ? null : shares.get(0);
	}

	/** The workspace's item loaded at the path (after local moves), null if there is none. */
	Versionable remoteAt(String[] path) {
		Share s = share(path);
		if (s == null)
			return null;
		String p = String.join("/", path);
		for (Map.Entry<UUID, String> m : moves.entrySet())
			if (m.getValue().equals(p))
				return workspace.state(s.component, m.getKey());
		Versionable v = workspace.itemAt(s.component, path);
		return v != null && moves.containsKey(v.getItemId()) ? null : v;
	}

	/** The item a check-in of the new file at the path will create. */
	Handle addition(String path) {
		return additions.computeIfAbsent(path, p -> new Handle(IFileItem.ITEM_TYPE, Item.newId(), null, workspace.repository));
	}

	/** The pending change at the place, null if it has none. */
	ILocalChange change(Shareable place) {
		if (place.share() == null)
			return null;
		Versionable v = remoteAt(place.segments());
		File f = place.file();
		if (v == null)
			return f.isFile() ? new LocalAddition(place, addition(place.relative())) : null;
		boolean moved = moves.containsKey(v.getItemId());
		if (v instanceof Folder)
			return !f.isDirectory() ? new LocalModification(place, v, 4) : moved ? new LocalModification(place, v, 8) : null;
		if (!f.isFile())
			return new LocalModification(place, v, 4);
		int type = (Arrays.equals(read(f), v.content) ? 0 : 1) | (moved ? 8 : 0);
		return type == 0 ? null : new LocalModification(place, v, type);
	}

	/** All pending changes of the sandbox: of its files and of the workspace's items. */
	List<ILocalChange> changes() {
		TreeSet<String> paths = new TreeSet<String>();
		list(dir, "", paths);
		for (Share s : shares)
			for (Versionable v : workspace.config.get(s.component).values())
				if (v.parent != null)
					paths.add(moves.containsKey(v.getItemId()) ? moves.get(v.getItemId()) : v.path());
		List<ILocalChange> found = new ArrayList<ILocalChange>();
		for (String p : paths) {
			ILocalChange c = change(new Shareable(this, p.split("/")));
			if (c != null)
				found.add(c);
		}
		return found;
	}

	private void list(File folder, String prefix, Collection<String> paths) {
		File[] files = folder.listFiles();
		if (files != null)
			for (File f : files)
				if (f.isDirectory() && !f.getName().startsWith("."))
					list(f, prefix + f.getName() + "/", paths);
				else if (f.isFile())
					paths.add(prefix + f.getName());
	}

	static byte[] read(File f) {
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			return null;
		}
	}

	public boolean loads(IWorkspaceHandle w, IComponentHandle c) {
		return workspace.sameItemId(w) && workspace.component(c) != null;
	}

	/** Where the item of the workspace and component is loaded (after local moves), null if it isn't. */
	String pathOf(IContextHandle w, IComponentHandle c, IVersionableHandle item) {
		if (!workspace.sameItemId(w) || workspace.component(c) == null)
			return null;
		if (moves.containsKey(item.getItemId()))
			return moves.get(item.getItemId());
		Versionable v = workspace.state(workspace.component(c), item.getItemId());
		if (v != null)
			return v.path();
		for (Map.Entry<String, Handle> a : additions.entrySet())
			if (a.getValue().sameItemId(item))
				return a.getKey();
		return null;
	}

	public Collection<LoadedConfigurationDescriptor> allLoadedConfigurations(IProgressMonitor monitor) {
		return new ArrayList<LoadedConfigurationDescriptor>(shares);
	}

	public Collection<IShare> allShares(IProgressMonitor monitor) {
		return new ArrayList<IShare>(shares);
	}

	/** The place at the location; a file or folder there decides what it is, else the type does. */
	public IShareable findShareable(IRelativeLocation location, ResourceType type) {
		String[] path = ((RelativeLocation) location).segments();
		return share(path) == null ? null : new Shareable(this, path);
	}

	public IShareable findShareable(IContextHandle connection, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) {
		String p = pathOf(connection, component, item);
		return p == null ? null : new Shareable(this, p.isEmpty() ? new String[0] : p.split("/"));
	}

	public ILocation getRoot() {
		return root;
	}

	public boolean isExistingSandbox() {
		return TeamServer.get().sandboxes.contains(this);
	}

	public IRelativeLocation getLocalPathFor(IWorkspaceHandle w, IComponentHandle c, IVersionableHandle item,
			IProgressMonitor monitor) {
		String p = pathOf(w, c, item);
		return p == null ? null : new RelativeLocation(p.split("/"));
	}

	/** The lock of this area's metadata, held until released. */
	public Lock lock() {
		metadata.lock();
		return new Lock();
	}

	/** A held lock of a sandbox's metadata. */
	public final class Lock extends AbstractLock {
		public void release() {
			metadata.unlock();
		}
	}

	public String toString() {
		return root.toString();
	}
}
