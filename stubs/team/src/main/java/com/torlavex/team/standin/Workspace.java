/*
 * Keeps the configuration, history and locks of each component in maps in this object and answers
 * every call from them, unlike the real connection, which fetches them from the repository server;
 * monitors passed in are ignored.
 */
package com.torlavex.team.standin;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IComponentHierarchyResult;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.team.scm.common.internal.FlowTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Part of the stand-in for the team server: a workspace or stream, which is also its own
 * connection. Per component it keeps the configuration (the current state of each item), the
 * change history (change sets in the order they came in) and, for a stream, the locks.
 */
public final class Workspace extends Item implements IWorkspace, IWorkspaceConnection {
	public final String name;
	final boolean stream;
	public final Workspace target;
	final IAuditableHandle owner;
	final List<Component> components = new ArrayList<Component>();
	final Map<Component, Map<UUID, Versionable>> config = new HashMap<Component, Map<UUID, Versionable>>();
	final Map<Component, List<ChangeSet>> history = new HashMap<Component, List<ChangeSet>>();
	final Map<Component, Map<UUID, Contributor>> locks = new HashMap<Component, Map<UUID, Contributor>>();
	private final EventSource events = new EventSource();

	public Workspace(TeamRepository repository, String name, boolean stream, Workspace target, IAuditableHandle owner) {
		super(repository, IWorkspace.ITEM_TYPE, newId());
		this.name = name;
		this.stream = stream;
		this.target = target;
		this.owner = owner;
	}

	void addComponent(Component c) {
		components.add(c);
		Map<UUID, Versionable> items = new LinkedHashMap<UUID, Versionable>();
		items.put(c.root.getItemId(), c.root);
		config.put(c, items);
		history.put(c, new ArrayList<ChangeSet>());
		locks.put(c, new LinkedHashMap<UUID, Contributor>());
	}

	Component component(IComponentHandle handle) {
		for (Component c : components)
			if (c.sameItemId(handle))
				return c;
		return null;
	}

	/** The current state of the item in this workspace, null if it doesn't have it. */
	Versionable state(Component c, UUID item) {
		Map<UUID, Versionable> items = config.get(c);
		return items == null ? null : items.get(item);
	}

	/** The item at the path below the component's root folder, null if there is none. */
	Versionable itemAt(Component c, String[] path) {
		Versionable found = c.root;
		for (String name : path)
			if (!name.isEmpty() && (found = child(c, found, name)) == null)
				return null;
		return found;
	}

	Versionable child(Component c, Versionable folder, String name) {
		for (Versionable v : config.get(c).values())
			if (v.parent != null && v.parent.sameItemId(folder) && v.name.equals(name))
				return v;
		return null;
	}

	/** The items in the folder with that id, for the client's views. */
	public List<Versionable> list(IComponentHandle component, UUID folder) {
		Component c = component(component);
		Versionable f = c == null ? null : state(c, folder);
		return f == null ? new ArrayList<Versionable>() : children(c, f);
	}

	List<Versionable> children(Component c, Versionable folder) {
		List<Versionable> found = new ArrayList<Versionable>();
		for (Versionable v : config.get(c).values())
			if (v.parent != null && v.parent.sameItemId(folder))
				found.add(v);
		return found;
	}

	/** The folder at the first count names of the path, made (in the change set) where missing. */
	Folder folder(Component c, String[] path, int count, ChangeSet cs) {
		Folder f = c.root;
		for (int i = 0; i < count; i++) {
			Versionable next = child(c, f, path[i]);
			if (!(next instanceof Folder)) {
				next = new Folder(repository, path[i], f);
				repository.register(next);
				cs.record(null, next);
				config.get(c).put(next.getItemId(), next);
			}
			f = (Folder) next;
		}
		return f;
	}

	/** Makes the change set's changes the current states and adds it to the history. */
	void apply(ChangeSet cs) {
		Map<UUID, Versionable> items = config.get(cs.component);
		for (Change ch : cs.changes)
			if (ch.after == null)
				items.remove(ch.before.getItemId());
			else
				items.put(ch.after.getItemId(), ch.after);
		if (!history.get(cs.component).contains(cs))
			history.get(cs.component).add(cs);
	}

	/** Whether the change set is in this workspace's history. */
	public boolean has(ChangeSet cs) {
		return history.containsKey(cs.component) && history.get(cs.component).contains(cs);
	}

	/** The change sets of this workspace's history that the other one's doesn't have. */
	public List<ChangeSet> missingIn(Workspace other, Component c) {
		List<ChangeSet> found = new ArrayList<ChangeSet>(history.get(c));
		if (other != null && other.history.containsKey(c))
			found.removeAll(other.history.get(c));
		return found;
	}

	void fire(com.ibm.team.repository.client.util.IEvent event) {
		events.fire(event);
	}

	void checkLogin() throws NotLoggedInException {
		if (!repository.loggedIn())
			throw new NotLoggedInException(repository.getRepositoryURI());
	}

	public boolean isStream() {
		return stream;
	}

	public List<IChangeSetHandle> activeChangeSets(IComponentHandle component) throws TeamRepositoryException {
		checkLogin();
		List<IChangeSetHandle> found = new ArrayList<IChangeSetHandle>();
		Component c = component(component);
		if (c != null)
			for (ChangeSet cs : history.get(c))
				if (cs.active)
					found.add(cs);
		return found;
	}

	public IConfiguration configuration(IComponentHandle component) throws TeamRepositoryException {
		Component c = component(component);
		if (c == null)
			throw new com.ibm.team.repository.common.ItemNotFoundException("component not in " + name);
		return new Configuration(this, c);
	}

	/**
	 * The current flag is ignored: the new change set is only added as active to the history,
	 * whereas the real connection makes it the component's current change set when current is
	 * true.
	 */
	public IChangeSetHandle createChangeSet(IComponentHandle component, String comment, boolean current,
			IProgressMonitor monitor) throws TeamRepositoryException {
		checkLogin();
		ChangeSet cs = new ChangeSet(repository, component(component), comment, repository.user(), true);
		repository.register(cs);
		history.get(cs.component).add(cs);
		return cs;
	}

	/**
	 * Ignores the other workspaces and reports no parent for any component, unlike the server,
	 * which reports which components include others as subcomponents.
	 */
	public IComponentHierarchyResult getComponentHierarchy(Set<IWorkspaceHandle> others) {
		final Map<UUID, Collection<IComponentHandle>> parents = new HashMap<UUID, Collection<IComponentHandle>>();
		for (Component c : components)
			parents.put(c.getItemId(), Collections.<IComponentHandle> emptyList());
		return () -> parents;
	}

	public List<IComponentHandle> getComponents() {
		return new ArrayList<IComponentHandle>(components);
	}

	public IContextHandle getContextHandle() {
		return this;
	}

	public FlowTable getFlowTable() {
		return new FlowTable(target);
	}

	public ILockSearchResult getLocks(IProgressMonitor monitor) throws TeamRepositoryException {
		checkLogin();
		return new StreamLocks(this);
	}

	public IAuditableHandle getOwner() {
		return owner;
	}

	public IWorkspace getResolvedWorkspace() {
		return this;
	}

	public ITeamRepository teamRepository() {
		return repository;
	}

	public void addGenericListener(String eventType, IListener listener) {
		events.addGenericListener(eventType, listener);
	}

	public void removeGenericListener(String eventType, IListener listener) {
		events.removeGenericListener(eventType, listener);
	}

	public String toString() {
		return name;
	}
}
