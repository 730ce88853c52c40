package com.torlavex.team.standin;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.localchanges.LocalModification;
import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.operations.IDeliverOperation;
import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.filesystem.client.operations.IUnlockOperation;
import com.ibm.team.filesystem.rcp.core.internal.changes.locks.UserLockCache;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IStreamLockReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Part of the stand-in for the team client: a source-control operation. The requests (check-in,
 * deliver, lock, unlock) are collected and carried out against the server when it runs.
 */
public final class Operation implements ICheckinOperation, IDeliverOperation, ILockOperation, IUnlockOperation {
	private interface Step {
		void run() throws TeamRepositoryException;
	}

	/** Makes the operations. */
	public static final class Factory implements IOperationFactory {
		/**
		 * The resolvers passed in are ignored. Check-in, lock and unlock operations all get the
		 * default no-check-ins deliver handler, where the library would use the handler it is
		 * given.
		 */
		public ICheckinOperation getCheckinOperation(Object dilemmaHandler, Object repositoryResolver) {
			return new Operation(null);
		}

		public IDeliverOperation getDeliverOperation(DeliverDilemmaHandler dilemmaHandler) {
			return new Operation(dilemmaHandler);
		}

		public ILockOperation getLockOperation(Object dilemmaHandler) {
			return new Operation(null);
		}

		public IUnlockOperation getUnlockOperation(Object dilemmaHandler) {
			return new Operation(null);
		}
	}

	private final DeliverDilemmaHandler dilemmaHandler;
	private final List<Step> steps = new ArrayList<Step>();

	private Operation(DeliverDilemmaHandler dilemmaHandler) {
		this.dilemmaHandler = dilemmaHandler != null ? dilemmaHandler : DeliverDilemmaHandler.getDefaultNoCheckIns();
	}

	/**
	 * The monitor is ignored and no progress is reported to it, unlike the library. A step that
	 * throws ends the run before the clear, so it and the later steps stay queued.
	 */
	public void run(IProgressMonitor monitor) throws TeamRepositoryException {
		for (Step s : steps)
			s.run();
		steps.clear();
	}

	public void requestCheckin(final ILocalChange[] changes, final IChangeSetHandle changeSet, String comment,
			IProgressMonitor monitor) {
		steps.add(() -> checkin(changes, changeSet));
	}

	/**
	 * Only the change sets are delivered. The sync report, baselines and components are ignored in
	 * this stub, while the library also delivers the listed baselines and component changes.
	 */
	public void deliver(final IWorkspaceConnection source, final IWorkspaceConnection target, IChangeHistorySyncReport report,
			List<IBaselineHandle> baselines, final List<IChangeSetHandle> changeSets, List<IComponentHandle> components) {
		steps.add(() -> deliver((Workspace) source, (Workspace) target, changeSets));
	}

	public void lock(IWorkspaceConnection stream, IComponent component, IVersionableHandle item) {
		steps.add(() -> lock((Workspace) stream, component, item, true));
	}

	public void lock(IWorkspaceConnection source, IWorkspaceConnection stream, IComponent component, IVersionableHandle item) {
		lock(stream, component, item);
	}

	public void unlock(IWorkspaceConnection stream, IComponent component, IVersionableHandle item, IProgressMonitor monitor) {
		steps.add(() -> lock((Workspace) stream, component, item, false));
	}

	public void unlock(IWorkspaceConnection source, IWorkspaceConnection stream, IComponent component, IVersionableHandle item,
			IProgressMonitor monitor) {
		unlock(stream, component, item, monitor);
	}

	/** Each change (as it is now) goes into the change set, which the workspace's configuration follows. */
	private static void checkin(ILocalChange[] changes, IChangeSetHandle handle) throws TeamRepositoryException {
		List<ILocalChange> done = new ArrayList<ILocalChange>();
		ChangeSet cs = null;
		Workspace w = null;
		for (ILocalChange requested : changes) {
			Sandbox sb = ((LocalModification) requested).sandbox();
			w = sb.workspace;
			w.checkLogin();
			cs = (ChangeSet) w.repository.fetchCompleteItem(handle, 0, null);
			if (!cs.active)
				throw new TeamRepositoryException("The change set '" + cs.comment + "' is complete");
			Shareable place = (Shareable) requested.getShareable();
			ILocalChange lc = sb.change(place);
			if (lc == null)
				continue;
			Component c = cs.component;
			String[] path = place.segments();
			Versionable old = w.state(c, lc.getTarget().getItemId());
			if ((lc.getType() & 4) != 0)
				delete(w, c, old, cs);
			else {
				Folder parent = w.folder(c, path, path.length - 1, cs);
				Versionable state = Versionable.file(w.repository, lc.getTarget().getItemId(), path[path.length - 1], parent,
						Sandbox.read(place.file()));
				w.repository.register(state);
				cs.record(old, state);
				sb.additions.remove(place.relative());
				sb.moves.remove(state.getItemId());
			}
			w.apply(cs);
			done.add(lc);
		}
		if (cs == null)
			return;
		TeamServer.get().checkedIn(done);
		w.fire(new Event.Commit(w, cs));
		w.repository.changed(cs);
	}

	private static void delete(Workspace w, Component c, Versionable item, ChangeSet cs) {
		for (Versionable child : w.children(c, item))
			delete(w, c, child, cs);
		cs.record(item, null);
		w.apply(cs);
	}

	/**
	 * The change sets go to the stream in the order the workspace got them, unless one changes an
	 * item someone else holds a lock on (the dilemma handler is told and nothing is delivered) or
	 * the stream's state of a changed item is not the one the change started from.
	 */
	private void deliver(Workspace w, Workspace stream, List<IChangeSetHandle> handles) throws TeamRepositoryException {
		w.checkLogin();
		List<ChangeSet> changeSets = new ArrayList<ChangeSet>();
		for (Component c : w.components)
			for (ChangeSet cs : w.history.get(c))
				for (IChangeSetHandle h : handles)
					if (cs.sameItemId(h) && !changeSets.contains(cs))
						changeSets.add(cs);
		Contributor me = w.repository.user();
		Map<Component, List<UUID>> held = new LinkedHashMap<Component, List<UUID>>();
		for (ChangeSet cs : changeSets)
			for (Change ch : cs.changes) {
				Contributor holder = stream.locks.get(cs.component).get(ch.item().getItemId());
				if (holder != null && holder != me)
					held.computeIfAbsent(cs.component, k -> new ArrayList<UUID>()).add(ch.item().getItemId());
			}
		if (!held.isEmpty()) {
			Map<IStreamLockReport, IWorkspaceConnection> locks = new HashMap<IStreamLockReport, IWorkspaceConnection>();
			for (Map.Entry<Component, List<UUID>> e : held.entrySet())
				locks.put(new StreamLocks(stream, e.getKey(), e.getValue()), w);
			dilemmaHandler.locksWereHeld(locks);
			return;
		}
		Map<UUID, Versionable> states = new HashMap<UUID, Versionable>();
		for (ChangeSet cs : changeSets)
			for (Change ch : cs.changes) {
				UUID item = ch.item().getItemId();
				Versionable current = states.containsKey(item) ? states.get(item) : stream.state(cs.component, item);
				if (current != ch.before)
					throw new TeamRepositoryException("'" + cs.comment + "' can't be delivered: " + ch.item() + " has changed in "
							+ stream + "; accept the incoming changes first");
				states.put(item, ch.after);
			}
		for (ChangeSet cs : changeSets) {
			stream.apply(cs);
			cs.active = false;
			w.repository.changed(cs);
		}
		for (Component c : w.components) {
			List<ChangeSet> ofComponent = new ArrayList<ChangeSet>();
			for (ChangeSet cs : changeSets)
				if (cs.component == c)
					ofComponent.add(cs);
			if (!ofComponent.isEmpty()) {
				stream.fire(new Event.History("com.ibm.team.scm.ChangeHistoryEvent.Deliver", stream, c, ofComponent));
				w.fire(new Event.History("com.ibm.team.scm.ChangeHistoryEvent.Deliver", w, c, ofComponent));
			}
		}
	}

	/** Locks the item in the stream for the logged-in user, or releases that user's lock. */
	private static void lock(Workspace stream, IComponentHandle component, IVersionableHandle item, boolean lock)
			throws TeamRepositoryException {
		stream.checkLogin();
		Component c = stream.component(component);
		if (c == null)
			throw new TeamRepositoryException(component.getItemId() + " is not a component of " + stream);
		Map<UUID, Contributor> locks = stream.locks.get(c);
		Contributor me = stream.repository.user();
		Contributor holder = locks.get(item.getItemId());
		Versionable v = stream.state(c, item.getItemId());
		String name = v != null ? v.path() : item.getItemId().getUuidValue();
		if (lock && holder != null && holder != me)
			throw new TeamRepositoryException(name + " is locked by " + holder + " in " + stream);
		if (!lock && holder != null && holder != me)
			throw new TeamRepositoryException("User is not the owner of the specified locks.");
		if (lock)
			locks.put(item.getItemId(), me);
		else if (holder == null)
			return;
		else
			locks.remove(item.getItemId());
		UserLockCache.locksChanged();
	}
}
