/*
 * Holds a whole repository in memory and answers the client, item manager and workspace manager
 * calls from its maps: items by id, each versioned item's states in the order they were
 * registered, workspaces, users and work items. An item can only be fetched after register has
 * been called for it. The fetch, find and link calls throw NotLoggedInException until login or
 * setLoggedIn(true) runs. Listeners are called at once, on the thread that reports the change.
 */
package com.ibm.team.repository.client.internal;

import com.ibm.team.filesystem.client.internal.rest.util.LoginUtil;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.transport.client.ITeamRawRestServiceClient;
import com.ibm.team.rmm.common.client.IDiagramServiceCommon;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.dto.CreateLinksResult;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.torlavex.team.standin.ChangeSet;
import com.torlavex.team.standin.Contributor;
import com.torlavex.team.standin.EventSource;
import com.torlavex.team.standin.ProjectArea;
import com.torlavex.team.standin.RestService;
import com.torlavex.team.standin.Versionable;
import com.torlavex.team.standin.WorkItem;
import com.torlavex.team.standin.Workspace;
import com.torlavex.team.standin.WorkspaceQuery;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Stand-in for the team client's repository object, here together with the repository it talks
 * to: every item by id, all states of each versioned item, the workspaces and streams, the users
 * (one of them logged in), the project area, work items, and the REST services. It is also the
 * repository's item manager and source-control (workspace) manager.
 */
public class TeamRepository implements ITeamRepository, IItemManager, IWorkspaceManager, IWorkspaceManager.IVersionableManager {
	/** The extension point of the client libraries (element clientLibrary: interface, factory). */
	public static final String CLIENT_LIBRARIES = "com.ibm.team.repository.client.clientLibraries";
	/**
	 * A new random id is made each time this object is constructed, so two objects for the same
	 * URI get different ids; the team client takes a repository's id from its server.
	 */
	private final UUID id = UUID.valueOf("_" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 22));
	private final String uri;
	private final Map<UUID, IItem> items = new ConcurrentHashMap<UUID, IItem>();
	private final Map<UUID, List<Versionable>> states = new ConcurrentHashMap<UUID, List<Versionable>>();
	public final List<Workspace> workspaces = new CopyOnWriteArrayList<Workspace>();
	public final List<Contributor> contributors = new CopyOnWriteArrayList<Contributor>();
	public final Map<String, WorkItem> workItems = new ConcurrentHashMap<String, WorkItem>();
	public WorkItem activeWorkItem;
	public ProjectArea projectArea;
	private Contributor user;
	private volatile boolean loggedIn;
	private final List<ILoginParticipant> loginParticipants = new CopyOnWriteArrayList<ILoginParticipant>();
	private final Map<ItemType, List<ISharedItemChangeListener>> itemListeners = new ConcurrentHashMap<ItemType, List<ISharedItemChangeListener>>();
	private final EventSource events = new EventSource();
	private final RestService rest = new RestService(this);
	/** The context of the client libraries: service calls run at once; the diagram service is the REST one's store. */
	private final IClientLibraryContext libraryContext = new IClientLibraryContext() {
		public Object callCancelableService(IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException {
			return runnable.run(monitor);
		}

		public Object getServiceInterface(Class<?> serviceInterface) {
			return serviceInterface == IDiagramServiceCommon.class ? rest : null;
		}
	};

	public TeamRepository(String uri, String userName) {
		this.uri = uri.endsWith("/") ? uri : uri + "/";
		user = contributor(userName);
	}

	/** The user with that name, created on first use. */
	public Contributor contributor(String name) {
		for (Contributor c : contributors)
			if (c.name.equals(name))
				return c;
		Contributor c = new Contributor(this, name);
		contributors.add(c);
		register(c);
		return c;
	}

	public Contributor user() {
		return user;
	}

	public void register(IItem item) {
		items.put(item.getItemId(), item);
		if (item instanceof Versionable)
			states.computeIfAbsent(item.getItemId(), i -> new CopyOnWriteArrayList<Versionable>()).add((Versionable) item);
	}

	public IItem find(UUID itemId) {
		return items.get(itemId);
	}

	/** All states of a versioned item, oldest first. */
	public List<Versionable> states(UUID itemId) {
		List<Versionable> s = states.get(itemId);
		return s == null ? Collections.<Versionable> emptyList() : s;
	}

	/** Tells the item change listeners that the item changed. */
	public void changed(final IItem item) {
		List<ISharedItemChangeListener> l = itemListeners.get(item.getItemType());
		if (l != null)
			for (ISharedItemChangeListener listener : l)
				listener.itemsChanged(Collections.singletonList((ISharedItemChangeEvent) () -> item));
	}

	public void setLoggedIn(boolean in) {
		loggedIn = in;
		for (ILoginParticipant p : loginParticipants)
			if (in)
				p.handleLogin(this);
			else
				p.handleLogout(this);
	}

	public ITeamRawRestServiceClient getRawRestServiceClient() {
		return rest;
	}

	// ITeamRepository

	public void addLoginParticipant(ILoginParticipant participant) {
		loginParticipants.add(participant);
	}

	/**
	 * ProviderFactory, or the library registered for the class to the extension point
	 * CLIENT_LIBRARIES (interface, factory), created through its factory.
	 */
	public Object getClientLibrary(Class<?> libraryClass) {
		if (libraryClass == ProviderFactory.class)
			return new ProviderFactory(this);
		for (IConfigurationElement e : RegistryFactory.getRegistry().getConfigurationElementsFor(CLIENT_LIBRARIES))
			if (libraryClass.getName().equals(e.getAttribute("interface")))
				try {
					return ((ClientLibraryFactory) e.createExecutableExtension("factory")).createClientLibrary(libraryContext);
				} catch (CoreException x) {
					throw new IllegalStateException(x);
				}
		return null;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return uri;
	}

	public String getRepositoryURI() {
		return uri;
	}

	public IItemManager itemManager() {
		return this;
	}

	public boolean loggedIn() {
		return loggedIn;
	}

	public IContributorHandle loggedInContributor() {
		return loggedIn ? user : null;
	}

	/**
	 * Only sets the flag and tells the login participants. Unlike the team client, whose login
	 * goes to the server and can fail, this checks no credentials and never throws.
	 */
	public void login(IProgressMonitor monitor) {
		setLoggedIn(true);
	}

	/** Later logins are as the handler's user. */
	public void registerLoginHandler(LoginUtil.LoginHandler handler) {
		user = contributor(handler.userName);
	}

	// IItemManager

	public void addItemChangeListener(ItemType itemType, ISharedItemChangeListener listener) {
		itemListeners.computeIfAbsent(itemType, t -> new CopyOnWriteArrayList<ISharedItemChangeListener>()).add(listener);
	}

	public void removeItemChangeListener(ItemType itemType, ISharedItemChangeListener listener) {
		List<ISharedItemChangeListener> l = itemListeners.get(itemType);
		if (l != null)
			l.remove(listener);
	}

	public IItem fetchCompleteItem(IItemHandle handle, int flags, IProgressMonitor monitor) throws TeamRepositoryException {
		checkLogin();
		IItem item = items.get(handle.getItemId());
		if (item == null)
			throw new ItemNotFoundException(handle.getItemId().getUuidValue());
		return item;
	}

	/** The work item at a work item URL of this repository. */
	public Object fetchPartialItem(Location location, int flags, List<String> properties, IProgressMonitor monitor)
			throws TeamRepositoryException {
		checkLogin();
		String path = location.toAbsoluteUri().toString();
		WorkItem wi = path.startsWith(uri + "workitems/") ? workItems.get(path.substring(uri.length() + 10)) : null;
		if (wi == null)
			throw new ItemNotFoundException(path);
		return wi;
	}

	// IWorkspaceManager

	public void addGenericListener(String eventType, IListener listener) {
		events.addGenericListener(eventType, listener);
	}

	public void removeGenericListener(String eventType, IListener listener) {
		events.removeGenericListener(eventType, listener);
	}

	/** Links the change set to the targets; a work item of this repository gets the link back. */
	public CreateLinksResult createLinks(String linkType, Object source, IChangeSetHandle changeSet, List<URI> targets,
			List<String> comments, List<String> extraInfos, Object context, boolean addBacklinks, boolean checkPermission,
			IProgressMonitor monitor) throws TeamRepositoryException {
		checkLogin();
		ChangeSet cs = (ChangeSet) fetchCompleteItem(changeSet, 0, monitor);
		boolean backlinks = addBacklinks;
		for (int i = 0; i < targets.size(); i++) {
			WorkItem wi = null;
			try {
				wi = (WorkItem) fetchPartialItem(Location.location(targets.get(i)), 0, null, monitor);
			} catch (ItemNotFoundException e) {
				backlinks = false;
			}
			cs.link(targets.get(i), i < comments.size() ? comments.get(i) : "", wi);
		}
		changed(cs);
		return new CreateLinksResult(backlinks);
	}

	public List<IWorkspaceHandle> findWorkspaces(IWorkspaceSearchCriteria criteria, int maxResults, IProgressMonitor monitor)
			throws TeamRepositoryException {
		checkLogin();
		List<IWorkspaceHandle> found = new ArrayList<IWorkspaceHandle>();
		for (Workspace w : workspaces)
			if (found.size() < maxResults && ((WorkspaceQuery) criteria).matches(w))
				found.add(w);
		return found;
	}

	public IWorkspaceConnection getWorkspaceConnection(IWorkspaceHandle workspace, IProgressMonitor monitor)
			throws TeamRepositoryException {
		// Unlike the other lookups here, this does not call checkLogin, so it works while logged
		// out.
		IItem w = items.get(workspace.getItemId());
		if (!(w instanceof Workspace))
			throw new ItemNotFoundException("no workspace " + workspace.getItemId());
		return (Workspace) w;
	}

	public ITeamRepository teamRepository() {
		return this;
	}

	public IVersionableManager versionableManager() {
		return this;
	}

	/** The state the handle names. */
	public IVersionable fetchCompleteState(IVersionableHandle state, IProgressMonitor monitor) throws TeamRepositoryException {
		checkLogin();
		for (Versionable v : states(state.getItemId()))
			if (v.getStateId().equals(state.getStateId()))
				return v;
		throw new ItemNotFoundException("no state " + state.getStateId() + " of " + state.getItemId());
	}

	private void checkLogin() throws NotLoggedInException {
		if (!loggedIn)
			throw new NotLoggedInException(uri);
	}

	public String toString() {
		return uri;
	}
}
