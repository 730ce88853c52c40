package com.torlavex.team.standin;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeBatch;
import com.ibm.team.filesystem.client.ILocalChangeEvent;
import com.ibm.team.filesystem.client.ILocalChangeListener;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.rcp.core.internal.changes.locks.UserLockCache;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team server and the client's registries, in this JVM. On first use it makes a
 * repository (system property team.repository, default https://localhost:9443/ccm/) with the user
 * team.user (default the OS user) logged in, a project area, a component "Models", a stream
 * "Models Stream" and the user's workspace flowing to it; then runs the commands of the file
 * team.setup, registers the sandbox team.sandbox, and reads commands from the loopback port
 * team.port. Commands, one a line (PATH: absolute, or relative to the first sandbox):
 *
 * <pre>
 * component NAME [FOLDER...]    add a component to the stream and the workspace (loading FOLDERs)
 * sandbox DIR                   register a sandbox at DIR loading the workspace; the files there that
 *                               source control doesn't have become their first version in the
 *                               workspace and the stream (also for a registered sandbox)
 * login | logout                the client logs in to / out of the repository
 * lock USER PATH                USER locks the file in the stream (unlock USER PATH releases it)
 * deliver USER PATH TEXT        USER delivers a new version of the file (content TEXT) to the stream
 * workitem NUMBER SUMMARY       a work item (URL: repository URI + "workitems/" + NUMBER)
 * activate NUMBER               the client's current work item
 * link ELEMENT TARGET TYPE      a link of the model element with that server id to another application
 * gc URI mutable|immutable CONFIG...  a global configuration and the configurations ("stream": the
 *                               stream's id) and projects in it
 * association URI              the project area is associated with that application
 * show                          the workspace, the stream, their change sets, locks and pending changes
 * </pre>
 *
 * It is also the repository registry, the sharing manager of the sandboxes and the local change
 * manager.
 */
public final class TeamServer implements ITeamRepositoryService, ISharingManager, ILocalChangeManager {
	private static TeamServer running;

	public final TeamRepository repository;
	public final Workspace stream;
	public final Workspace workspace;
	private final List<TeamRepository> repositories = new CopyOnWriteArrayList<TeamRepository>();
	public final List<Sandbox> sandboxes = new CopyOnWriteArrayList<Sandbox>();
	private final List<ILocalChangeListener> listeners = new CopyOnWriteArrayList<ILocalChangeListener>();
	private final Map<Shareable, ILocalChange> known = new ConcurrentHashMap<Shareable, ILocalChange>();

	private TeamServer(String uri, String user) {
		repository = new TeamRepository(uri, user);
		repositories.add(repository);
		repository.projectArea = new ProjectArea(repository, "Models");
		repository.register(repository.projectArea);
		stream = new Workspace(repository, "Models Stream", true, null, repository.projectArea);
		workspace = new Workspace(repository, user + " Models Workspace", false, stream, repository.user());
		for (Workspace w : new Workspace[] { stream, workspace }) {
			repository.register(w);
			repository.workspaces.add(w);
		}
		run("component Models");
		repository.setLoggedIn(true);
	}

	/** The running server, started on first use. */
	public static synchronized TeamServer get() {
		if (running == null) {
			running = new TeamServer(System.getProperty("team.repository", "https://localhost:9443/ccm/"),
					System.getProperty("team.user", System.getProperty("user.name")));
			String setup = System.getProperty("team.setup");
			if (setup != null && !setup.isEmpty())
				try {
					for (String line : Files.readAllLines(new File(setup).toPath(), StandardCharsets.UTF_8))
						if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
							log(line + ": " + running.run(line));
				} catch (IOException e) {
					throw new IllegalStateException("Can't read the team setup " + setup + ": " + e.getMessage());
				}
			String sandbox = System.getProperty("team.sandbox");
			if (sandbox != null && !sandbox.isEmpty())
				log(running.run("sandbox " + sandbox));
			String port = System.getProperty("team.port");
			if (port != null && !port.isEmpty())
				running.listen(Integer.parseInt(port));
		}
		return running;
	}

	static void log(String message) {
		System.out.println("[team] " + message);
	}

	public static Collection<ICopyFileArea> copyFileAreas() {
		return new ArrayList<ICopyFileArea>(get().sandboxes);
	}

	/** Runs one command; answers what happened or "error: ...". */
	public synchronized String run(String line) {
		String[] w = line.trim().split("\\s+", 4);
		try {
			switch (w[0]) {
			case "component": {
				String[] a = line.trim().split("\\s+");
				Component c = new Component(repository, a[1]);
				repository.register(c);
				for (int i = 2; i < a.length; i++)
					c.topFolders.add(a[i]);
				stream.addComponent(c);
				workspace.addComponent(c);
				return "component " + c + " in " + stream + " and " + workspace;
			}
			case "sandbox":
				return register(new File(line.trim().substring(8).trim()));
			case "login":
			case "logout":
				repository.setLoggedIn(w[0].equals("login"));
				return repository + (repository.loggedIn() ? " logged in as " + repository.user() : " logged out");
			case "lock":
			case "unlock": {
				Shareable place = place(w[2]);
				Component c = place.share().component;
				UUID item = place.getVersionable(null).getItemId();
				if (w[0].equals("lock"))
					stream.locks.get(c).put(item, repository.contributor(w[1]));
				else
					stream.locks.get(c).remove(item);
				UserLockCache.locksChanged();
				return place + (w[0].equals("lock") ? " locked by " + w[1] : " unlocked") + " in " + stream;
			}
			case "deliver":
				return deliver(repository.contributor(w[1]), place(w[2]), w.length > 3 ? w[3].replace("\\n", "\n") : "");
			case "workitem":
				repository.workItems.put(w[1], new WorkItem(repository, w[1], line.trim().split("\\s+", 3)[2]));
				repository.register(repository.workItems.get(w[1]));
				return "work item " + repository.workItems.get(w[1]) + " at " + repository.workItems.get(w[1]).uri();
			case "activate":
				repository.activeWorkItem = repository.workItems.get(w[1]);
				return "current work item " + repository.activeWorkItem;
			case "link":
			case "gc":
				return ((RestService) repository.getRawRestServiceClient()).define(line.trim().split("\\s+"));
			case "association":
				repository.projectArea.associations.add(w[1]);
				return repository.projectArea + " associated with " + w[1];
			case "show":
				return show();
			default:
				return "error: unknown command " + w[0];
			}
		} catch (RuntimeException e) {
			return "error: " + e;
		}
	}

	/** Registers the sandbox (or takes the registered one) and shares its files source control doesn't have. */
	private String register(File dir) {
		dir.mkdirs();
		Sandbox sb = (Sandbox) getSandbox(new PathLocation(dir.getAbsolutePath()), true);
		Map<Component, ChangeSet> initial = new LinkedHashMap<Component, ChangeSet>();
		List<String> files = new ArrayList<String>();
		for (ILocalChange lc : sb.changes()) {
			if (lc.getType() != 2)
				continue;
			Shareable place = (Shareable) lc.getShareable();
			Component c = place.share().component;
			ChangeSet cs = initial.computeIfAbsent(c, k -> new ChangeSet(repository, k, "Share " + dir.getName(), repository.user(), false));
			String[] path = place.segments();
			Versionable v = Versionable.file(repository, lc.getTarget().getItemId(), path[path.length - 1],
					workspace.folder(c, path, path.length - 1, cs), Sandbox.read(place.file()));
			repository.register(v);
			cs.record(null, v);
			files.add(place.toString());
		}
		sb.additions.clear();
		for (ChangeSet cs : initial.values()) {
			repository.register(cs);
			workspace.apply(cs);
			stream.apply(cs);
		}
		if (!sandboxes.contains(sb))
			sandboxes.add(sb);
		return "sandbox " + sb + " loads " + workspace + ", shared " + files.size() + " files " + files;
	}

	/** A file of a sandbox: an absolute path, or relative to the first sandbox. */
	private Shareable place(String path) {
		for (Sandbox sb : sandboxes) {
			PathLocation p = new PathLocation(path.startsWith("/") ? path : sb.root + "/" + path);
			if (sb.root.isPrefixOf(p, true))
				return (Shareable) sb.findShareable(p.getLocationRelativeTo(sb.root), null);
		}
		throw new IllegalArgumentException("no sandbox has " + path);
	}

	/** Another user's new version of a file goes to the stream. */
	private String deliver(Contributor user, Shareable place, String text) {
		Component c = place.share().component;
		String[] path = place.segments();
		ChangeSet cs = new ChangeSet(repository, c, "Change by " + user, user, false);
		repository.register(cs);
		Versionable old = stream.itemAt(c, path);
		Versionable v = Versionable.file(repository, old != null ? old.getItemId() : Item.newId(), path[path.length - 1],
				stream.folder(c, path, path.length - 1, cs), text.getBytes(StandardCharsets.UTF_8));
		repository.register(v);
		cs.record(old, v);
		stream.apply(cs);
		List<ChangeSet> delivered = new ArrayList<ChangeSet>();
		delivered.add(cs);
		stream.fire(new Event.History("com.ibm.team.scm.ChangeHistoryEvent.Deliver", stream, c, delivered));
		return user + " delivered '" + cs.comment + "' (" + place + ") to " + stream;
	}

	private String show() {
		StringBuilder b = new StringBuilder(repository + (repository.loggedIn() ? ", logged in as " + repository.user() : ", logged out"));
		for (Workspace w : new Workspace[] { workspace, stream })
			for (Component c : w.components) {
				b.append("\n").append(w).append(" / ").append(c).append(":");
				for (ChangeSet cs : w.history.get(c)) {
					b.append("\n  change set ").append(cs).append(cs.active ? " active" : "").append(":");
					for (Change ch : cs.changes)
						b.append(" ").append(ch.item()).append(new String[] { "", "+", "-", "", "*", "", "", "", ">" }[Math.min(ch.kind(), 8)]);
					for (ChangeSet.Link l : cs.links)
						b.append(" -> ").append(l.target);
				}
				for (Map.Entry<UUID, Contributor> l : w.locks.get(c).entrySet())
					b.append("\n  lock ").append(w.state(c, l.getKey()) != null ? w.state(c, l.getKey()) : l.getKey()).append(" by ").append(l.getValue());
			}
		for (Sandbox sb : sandboxes)
			for (ILocalChange lc : sb.changes())
				b.append("\npending ").append(lc.getShareable().getFullPath()).append(" type ").append(lc.getType());
		return b.toString();
	}

	/** Serves commands on the loopback port, one reply a command. */
	private void listen(int port) {
		final ServerSocket server;
		try {
			server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new IllegalStateException("Can't open the team command port " + port + ": " + e.getMessage());
		}
		Thread t = new Thread(() -> {
			while (true)
				try (Socket c = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
					PrintWriter out = new PrintWriter(c.getOutputStream(), true, StandardCharsets.UTF_8);
					for (String line; (line = in.readLine()) != null;)
						if (!line.trim().isEmpty())
							out.println(run(line));
				} catch (IOException e) {
					log("command port: " + e.getMessage());
				}
		}, "team command port " + port);
		t.setDaemon(true);
		t.start();
		log("command port " + port);
	}

	// ITeamRepositoryService

	public ITeamRepository[] getTeamRepositories() {
		return repositories.toArray(new ITeamRepository[0]);
	}

	public synchronized ITeamRepository getTeamRepository(String repositoryURI) {
		for (TeamRepository r : repositories)
			if (r.getRepositoryURI().equals(repositoryURI.endsWith("/") ? repositoryURI : repositoryURI + "/"))
				return r;
		TeamRepository r = new TeamRepository(repositoryURI, repository.user().name);
		repositories.add(r);
		return r;
	}

	public ITeamRepository getTeamRepository(UUID repositoryId) {
		for (TeamRepository r : repositories)
			if (r.getId().equals(repositoryId))
				return r;
		return null;
	}

	// ISharingManager

	public ILocalChangeManager getLocalChangeManager() {
		return this;
	}

	public Collection<ISandbox> getRegisteredSandboxes() {
		return new ArrayList<ISandbox>(sandboxes);
	}

	public ISandbox getSandbox(PathLocation root, boolean create) {
		for (Sandbox sb : sandboxes)
			if (sb.root.equals(root))
				return sb;
		return new Sandbox(new File(root.toOSString()), workspace);
	}

	// ILocalChangeManager

	public void addLocalChangeListener(ILocalChangeListener listener) {
		listeners.add(listener);
	}

	public void removeLocalChangeListener(ILocalChangeListener listener) {
		listeners.remove(listener);
	}

	public ILocalChange[] getPendingChanges(IShareable[] shareables, IProgressMonitor monitor) {
		List<ILocalChange> found = new ArrayList<ILocalChange>();
		for (IShareable s : shareables) {
			ILocalChange c = s == null ? null : ((Shareable) s).sandbox.change((Shareable) s);
			if (c != null)
				found.add(c);
		}
		return found.toArray(new ILocalChange[0]);
	}

	/** Compares the files with what was last reported and tells the listeners the differences. */
	public void refreshChanges(List<IShareable> shareables, RefreshType type, IProgressMonitor monitor) {
		List<ILocalChange> occurred = new ArrayList<ILocalChange>();
		List<ILocalChange> canceled = new ArrayList<ILocalChange>();
		for (IShareable s : shareables) {
			if (s == null)
				continue;
			Shareable place = (Shareable) s;
			ILocalChange now = place.sandbox.change(place);
			ILocalChange before = now == null ? known.remove(place) : known.put(place, now);
			if (now != null && !now.equals(before))
				occurred.add(now);
			else if (now == null && before != null)
				canceled.add(before);
		}
		tell(occurred, canceled, new ArrayList<ILocalChange>());
	}

	public void refreshChangesAsync(final List<IShareable> shareables, final RefreshType type) {
		new Thread(() -> refreshChanges(shareables, type, null), "team local changes refresh").start();
	}

	/** The pending changes in the sandboxes that load the workspace. */
	public List<ILocalChange> pendingChanges(Workspace w) {
		List<ILocalChange> found = new ArrayList<ILocalChange>();
		for (Sandbox sb : sandboxes)
			if (sb.workspace == w)
				found.addAll(sb.changes());
		return found;
	}

	/** The changes were checked in. */
	void checkedIn(List<ILocalChange> changes) {
		for (ILocalChange c : changes)
			known.remove(c.getShareable());
		tell(new ArrayList<ILocalChange>(), new ArrayList<ILocalChange>(), changes);
	}

	private void tell(List<ILocalChange> occurred, List<ILocalChange> canceled, List<ILocalChange> confirmed) {
		if (occurred.isEmpty() && canceled.isEmpty() && confirmed.isEmpty())
			return;
		final List<List<ILocalChange>> kinds = List.of(occurred, canceled, confirmed);
		ILocalChangeEvent event = new ILocalChangeEvent() {
			public ILocalChangeBatch[] getBatches(int kind) {
				final ILocalChange[] batch = kinds.get(kind - 1).toArray(new ILocalChange[0]);
				return batch.length == 0 ? new ILocalChangeBatch[0] : new ILocalChangeBatch[] { () -> batch };
			}

			public boolean hasChanges(IWorkspaceHandle w, IComponentHandle c, int kind) {
				for (ILocalChange lc : kinds.get(kind - 1))
					if (lc.getConnection().sameItemId(w) && lc.getComponent().sameItemId(c))
						return true;
				return false;
			}
		};
		for (ILocalChangeListener l : listeners)
			l.changeOccurred(event);
	}
}
