/*
 * Listens to source-control, lock and sync-model events and records the affected change sets and
 * versionable items in the CachePollingRunnable cache, each paired with a ServerData that holds
 * repository, workspace and, where known, component. init registers the singleton on the sync
 * model, its update manager and the user lock cache, and every notification arrives in
 * handleEvents, which runs each event through a series of independent type checks. A "created"
 * sync context is hooked: this handler is attached to its workspace connections, and one
 * item-change listener and one local-change listener are built per context and kept in maps. A
 * "disposed" context is unhooked, and the shared contexts set decides whether a connection is
 * still used by another context before its listeners are removed. Lock and property events
 * schedule an UpdateFileStatusJob, and a change in the synced workspaces asks OnlineDataManager
 * for a full update.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeBatch;
import com.ibm.team.filesystem.client.ILocalChangeEvent;
import com.ibm.team.filesystem.client.ILocalChangeListener;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.locks.UserLockCache;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ISharedItemChangeListener;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.IPropertyChangeEvent;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.events.IChangeHistoryEvent;
import com.ibm.team.scm.client.events.ICommitEvent;
import com.ibm.team.scm.client.events.IConfigurationUpdateEvent;
import com.ibm.team.scm.client.events.ICurrentChangeSetEvent;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.dto.IItemUpdateReport;

import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FileStatusHandler implements IListener {
	
	/**
	 * Sync contexts currently hooked, locked on the set itself in hook and unhook; hasConnection
	 * scans it to decide whether a workspace connection is still shared by another context.
	 */
	Set contexts = new HashSet();
	/**
	 * Local change listener built for each context, kept so unhook can remove the exact instance
	 * that was registered with the local change manager.
	 */
	Hashtable<IComponentSyncContext, ILocalChangeListener> localChangeListeners = new Hashtable<IComponentSyncContext, ILocalChangeListener>();
	/**
	 * Item-change listener built for each context, kept so unhook can remove the same instance
	 * from all three item types it was registered for.
	 */
	Hashtable<IComponentSyncContext, ISharedItemChangeListener> sharedItemChangeListeners = new Hashtable<IComponentSyncContext, ISharedItemChangeListener>();
	/**
	 * Checked only by hookComponentSyncContext, which returns without hooking while this is true.
	 */
	boolean isDisposed = false;
	private static FileStatusHandler m_instance = null;
	private EventLogger m_eventLogger = new EventLogger();
	
	/**
	 * Registers the singleton for context creation and disposal, for the workspaceSyncContexts
	 * category and for lock changes; "Update Status Completed" is registered on the plugin's own
	 * sync model update manager, not on the model passed in.
	 */
	public static void init(IComponentSyncModel componentSyncModel) {
		FileStatusHandler fileStatusHandlerInstance = instance();
		componentSyncModel.addGenericListener("created", fileStatusHandlerInstance);
		componentSyncModel.addGenericListener("disposed", fileStatusHandlerInstance);
		FileSystemResourcesPlugin.getComponentSyncModel().getUpdateManager().addGenericListener("Update Status Completed", fileStatusHandlerInstance);
		componentSyncModel.addGenericListener("workspaceSyncContexts", fileStatusHandlerInstance);
		// add listener to lock changes
		UserLockCache.get().addGenericListener("lock", fileStatusHandlerInstance);
	}

	private FileStatusHandler() {
	
	}
	
	/**
	 * Lazily creates the single handler on first call; init and all later callers share it.
	 */
	public static FileStatusHandler instance() {
		if(m_instance == null) {
			m_instance = new FileStatusHandler();
		}
		return m_instance;
	}

	/**
	 * Add the item that is in the update report to the cache.
	 * @param itemUpdateReport
	 * @param workspace 
	 */
	private void handleItemUpdateReport(IItemUpdateReport itemUpdateReport, IWorkspace workspace) {
		// The component comes from the report; repository and workspace come from the resolved
		// workspace of the event.
		IComponentHandle componentHandle = itemUpdateReport.getComponent();

		ITeamRepository repository = (ITeamRepository)workspace.getOrigin();
		// Uses the item's new state, or its previous state when there is no new one; when both are
		// null nothing is cached.
		IVersionableHandle versionableHandle = itemUpdateReport.getNewCurrentState();
		
		if (versionableHandle == null) {
			versionableHandle = itemUpdateReport.getPreviousState();
		}
		if (versionableHandle != null) {
			CachePollingRunnable.instance().addCache(versionableHandle, new ServerData(repository, workspace, componentHandle));
		}
	}
	
	private void handleConfigurationUpdateEvent(IConfigurationUpdateEvent configurationUpdateEvent) {
		IWorkspace workspace = configurationUpdateEvent.getWorkspaceConnection().getResolvedWorkspace();
		// Every item in the update report is cached separately against the same workspace.
		Iterator updateReportIter = configurationUpdateEvent.getUpdateReport().updates().iterator();
		while (updateReportIter.hasNext()) {
			IItemUpdateReport itemUpdateReport = (IItemUpdateReport)updateReportIter.next();
			handleItemUpdateReport(itemUpdateReport, workspace);
		}
	}
	
	/**
	 * The committed change set is cached with no component, since the event supplies only the
	 * change set and connection.
	 */
	private void handleCommitEvent(ICommitEvent commitEvent) {
		IChangeSetHandle csh = commitEvent.getChangeSet();
		IWorkspace workspace = commitEvent.getWorkspaceConnection().getResolvedWorkspace();
		ITeamRepository repository = (ITeamRepository)workspace.getOrigin();
		
		CachePollingRunnable.instance().addCache(csh, new ServerData(repository, workspace, null));
	}
	
	private void handleChangeHistoryEvent(IChangeHistoryEvent changeHistoryEvent) {
		String type = changeHistoryEvent.getEventType();
		IWorkspaceConnection wc = changeHistoryEvent.getWorkspaceConnection();
		IWorkspace workspace =  wc.getResolvedWorkspace();
		ITeamRepository repository = wc.teamRepository();
		
		// Accept and discard events are treated as changing local files and their change sets are
		// cached plainly; Deliver events are cached with the deliver flag set, and any other type
		// is ignored.
		boolean localFileChangingEvent = (type == "com.ibm.team.scm.ChangeHistoryEvent.AcceptChangeSets") ||
									(type == "com.ibm.team.scm.ChangeHistoryEvent.AcceptCombined") ||
									(type == "com.ibm.team.scm.ChangeHistoryEvent.DiscardChangeSet");
		
		if (localFileChangingEvent) {
			List<IChangeSetHandle> changeSets = changeHistoryEvent.getChangeSets();
			Iterator<IChangeSetHandle> changeSetIter = changeSets.iterator();
			while (changeSetIter.hasNext()) {
				IChangeSetHandle csh = changeSetIter.next();
				CachePollingRunnable.instance().addCache(csh, new ServerData(repository, workspace, null));
			}
		} else if (type == "com.ibm.team.scm.ChangeHistoryEvent.Deliver") {
			List<IChangeSetHandle> changeSets = changeHistoryEvent.getChangeSets();
			Iterator<IChangeSetHandle> changeSetIter = changeSets.iterator();
			while (changeSetIter.hasNext()) {
				IChangeSetHandle csh = changeSetIter.next();
				ServerData serverData = new ServerData(repository, workspace, null);
				serverData.setIsDeliverEvent(true);
				CachePollingRunnable.instance().addCache(csh, serverData);
			}
		}
	}
	
	/**
	 * The checks below are not exclusive: an event that matches several of them, such as a
	 * property change event that is also a change history event, is handled by each in turn.
	 */
	public void handleEvents(List events) {		
		for (Iterator iEvents = events.iterator(); iEvents.hasNext();) {
			IEvent event = (IEvent)iEvents.next();

			String type = event.getEventType();
			IEventSource source = event.getEventSource();
			
			if (event instanceof IConfigurationUpdateEvent) {
				handleConfigurationUpdateEvent((IConfigurationUpdateEvent) event);
			}
		
			// Only events whose source is a component sync context hook or unhook; other created
			// or disposed sources fall through.
			if (type == "created" && event.getEventSource() instanceof IComponentSyncContext) {
				hookComponentSyncContext((IComponentSyncContext) event.getEventSource());
			}
			if (type == "disposed" && event.getEventSource() instanceof IComponentSyncContext) {
				unhookComponentSyncContext((IComponentSyncContext) event.getEventSource());
			}
			
			// An event from the sync model may carry several categories; each
			// workspaceSyncContexts category triggers a full update request.
			if (source instanceof IComponentSyncModel) {
				for (Object category : event.getCategories()) {
					if ("workspaceSyncContexts".equals(category)) {
						// The workspaces being synced have changed - enqueue a full update
						OnlineDataManager.getInstance().notifyAllOnFullUpdate();
					}
				}
			}

			if (event instanceof ICurrentChangeSetEvent) {
				handleCurrentChangeSetEvent((ICurrentChangeSetEvent) event);
			}
			
			if (event instanceof IPropertyChangeEvent) {
				handlePropertyChangeEvent((IPropertyChangeEvent) event);
			}
			
			// Defaults to an empty list so events that are not change history events skip that
			// branch; a change history event with no change sets is ignored as well.
			List<IChangeSetHandle> changeSets = Collections.EMPTY_LIST;

			if (event instanceof IChangeHistoryEvent) {
				IChangeHistoryEvent changeHistoryEvent = (IChangeHistoryEvent) event;
				changeSets = changeHistoryEvent.getChangeSets();
				boolean emptyChangeSets = changeSets.isEmpty();
				if (!emptyChangeSets) {
					handleChangeHistoryEvent(changeHistoryEvent);
				}
			}
			
			// A lock change schedules a job flagged as a lock cache event, rather than writing to
			// the cache directly.
			if (type == "lock") {
				UpdateFileStatusJob updateFileStatusJob = new UpdateFileStatusJob();
				updateFileStatusJob.setLockCacheEvent(true);
				updateFileStatusJob.schedule();
			}
			
			if (event instanceof ICommitEvent) {
				handleCommitEvent((ICommitEvent) event);
			}
		}
	}
	
	private void handlePropertyChangeEvent(IPropertyChangeEvent event) {
		UpdateFileStatusJob job = new UpdateFileStatusJob(event);
		job.schedule();
	}

	/**
	 * Falls back to the previously current change set when no change set became current, for
	 * example when the current change set is cleared.
	 */
	private void handleCurrentChangeSetEvent(ICurrentChangeSetEvent event) {
		IChangeSetHandle csh = event.newlyCurrentChangeSet();
		if (csh == null) {
			csh = event.previouslyCurrentChangeSet();
		}
		IWorkspaceConnection wc = event.getWorkspaceConnection();
		IWorkspace workspace = wc.getResolvedWorkspace();
		ITeamRepository repository = wc.teamRepository();
		
		CachePollingRunnable.instance().addCache(csh, new ServerData(repository, workspace, null));
	}

	/**
	 * Last shared item event handled, held across all instances and compared by identity; only an
	 * event repeated immediately after itself is skipped.
	 */
	private static ISharedItemChangeEvent lastProcessedEvent = null;
	/**
	 * Guards lastProcessedEvent so the check and the update happen as one step.
	 */
	private static Object mutexObject = new Object();
	
	private void handleSharedItemChangeEvent(ISharedItemChangeEvent event, IComponentSyncContext context) throws TeamRepositoryException {

		/*
		 * Skips an event that was already processed
		 */
		synchronized (mutexObject) {
			if (FileStatusHandler.lastProcessedEvent == event) {
				return;
			}
			FileStatusHandler.lastProcessedEvent = event;
		}

		// Repository and workspace are taken from the context's local workspace connection.
		IWorkspaceConnection wc = context.getWorkspaceSyncContext().getLocal();
		IWorkspace workspace = wc.getResolvedWorkspace();
		ITeamRepository repository = wc.teamRepository();

		IItem sharedItem = event.getSharedItem();
		// Workspace and component item events reach this method too, but only change sets are
		// cached, using the change set's own component.
		if (sharedItem instanceof IChangeSet) {
			IChangeSet changeSet = (IChangeSet)sharedItem;
			IComponentHandle componentHandle = changeSet.getComponent();
			CachePollingRunnable.instance().addCache(changeSet, new ServerData(repository, workspace, componentHandle));
		}
	}
	
	/**
	 * Flattens all batches and caches each change's target versionable; changes without a target
	 * are skipped, and every entry gets the same repository, workspace and component.
	 */
	public void addLocalFileChangesToCache(ILocalChangeBatch[] batchArray, ITeamRepository repository, IWorkspace workspace, IComponentHandle componentHandle) throws FileSystemException {
		for (ILocalChangeBatch batch : batchArray) {
			ILocalChange[] localChanges = batch.getBatchedChanges();
			for (ILocalChange localChange : localChanges) {
				IVersionableHandle vh = localChange.getTarget();
				if (vh != null) {
					CachePollingRunnable.instance().addCache(vh, new ServerData(repository, workspace, componentHandle));
				}
			}
		}
	}
	
	/**
	 * Remote connections that are the same object as the outgoing one are not registered again;
	 * only the outgoing connection gets CurrentChangeSet, and the remote outgoing one gets just
	 * ConfigurationUpdate, Deliver and Commit.
	 */
	private void hookComponentSyncContext(final IComponentSyncContext context) {
		if (isDisposed) {
			return;
		}
		
		// The context is recorded before listeners are added so hasConnection sees it once another
		// context is unhooked.
		synchronized (contexts) {
			contexts.add(context);
		}
		
		if (context.getOutgoingTeamPlace() != null) {
			IWorkspaceConnection from = context.getOutgoingTeamPlace();
			from.addGenericListener("com.ibm.team.scm.ConfigurationUpdate", this);
			from.addGenericListener("com.ibm.team.scm.CurrentChangeSet", this);
			from.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptChangeSets", this);
			from.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptCombined", this);
			from.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.DiscardChangeSet", this);
			from.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.Deliver", this);
			from.addGenericListener("com.ibm.team.scm.Commit", this);
		}
		if (context.getRemoteIncomingTeamPlace() != null && context.getRemoteIncomingTeamPlace() != context.getOutgoingTeamPlace()) {
			IWorkspaceConnection to = context.getRemoteIncomingTeamPlace();
			to.addGenericListener("com.ibm.team.scm.ConfigurationUpdate", this);
			to.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptChangeSets", this);
			to.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptCombined", this);
			to.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.DiscardChangeSet", this);
			to.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.Deliver", this);
			to.addGenericListener("com.ibm.team.scm.Commit", this);
		}	
		if (context.getRemoteOutgoingTeamPlace() != null && context.getRemoteOutgoingTeamPlace() != context.getOutgoingTeamPlace()) {
			IWorkspaceConnection to = context.getRemoteOutgoingTeamPlace();
			to.addGenericListener("com.ibm.team.scm.ConfigurationUpdate", this);
			to.addGenericListener("com.ibm.team.scm.ChangeHistoryEvent.Deliver", this);
			to.addGenericListener("com.ibm.team.scm.Commit", this);
		}	

		// add shared item change listeners for local workspace, component, and changeset
		ISharedItemChangeListener sharedItemChangeListener = new ISharedItemChangeListener() {
			// Each event is handled in its own try block, so a repository error on one event is
			// logged and the rest of the list is still processed.
			public void itemsChanged(List events) {
				for (Iterator iEvents = events.iterator(); iEvents.hasNext();) {
					ISharedItemChangeEvent event = (ISharedItemChangeEvent)iEvents.next();
					try {
						handleSharedItemChangeEvent(event, context);
					} catch (TeamRepositoryException e) {
						Utils.logException("com.ibm.rational.rhapsody.rtc.integration", "Error while handling shared item change event", 1, e); //$NON-NLS-1$ 
					}
				}
			}
		};
		// One listener instance serves workspace, component and change set items, so unhook must
		// remove it from all three types.
		IItemManager itemManager = context.localTeamRepository().itemManager();
		itemManager.addItemChangeListener(IWorkspace.ITEM_TYPE, sharedItemChangeListener);
		itemManager.addItemChangeListener(IComponent.ITEM_TYPE, sharedItemChangeListener);
		itemManager.addItemChangeListener(IChangeSet.ITEM_TYPE, sharedItemChangeListener);
		
		sharedItemChangeListeners.put(context, sharedItemChangeListener);
		
		// Add listener for local changes
		if (context.getLocalChangeSource() != null && context.getOutgoingTeamPlace() != null) {
			
			// Built only when the context has both a local change source and an outgoing
			// connection, because the listener reads the workspace from that connection.
			ILocalChangeListener localChangeListener = new ILocalChangeListener() {
				public void changeOccurred(ILocalChangeEvent event) {
					// Connection, workspace and component are read at event time, not captured at
					// hook time.
					IWorkspaceConnection wc = context.getOutgoingTeamPlace();
					IWorkspace workspace = wc.getResolvedWorkspace();
					ITeamRepository repository = wc.teamRepository();
					IComponentHandle component = context.getComponent();
		
					// 1 = occurred, 2 = canceled, 3 = confirmed
					if (event.hasChanges(workspace, component, 2) || event.hasChanges(workspace, component, 3) || event.hasChanges(workspace, component, 1)) {
						// Once any of the three kinds matches this workspace and component, all
						// three kinds of batch are cached.
						ILocalChangeBatch[] occurredBatchChanges = event.getBatches(1);
						ILocalChangeBatch[] canceledBatchChanges = event.getBatches(2); 
						ILocalChangeBatch[] confirmedBatchChanges = event.getBatches(3);
				
						try {
							addLocalFileChangesToCache(occurredBatchChanges, repository, workspace, component);
							addLocalFileChangesToCache(canceledBatchChanges, repository, workspace, component);
							addLocalFileChangesToCache(confirmedBatchChanges, repository, workspace, component);
						} catch (FileSystemException e) {
							Utils.logException("com.ibm.rational.rhapsody.rtc.integration", "Error while handling local change event", 1, e); //$NON-NLS-1$ 
						}
					}
				}
			};

			// The local change manager is shared, so the hasChanges test above is what limits this
			// listener to its own context's workspace and component.
			FileSystemCore.getSharingManager().getLocalChangeManager().addLocalChangeListener(localChangeListener);
			synchronized (localChangeListeners) {
				localChangeListeners.put(context,localChangeListener);
			}
		}
	}

	/**
	 * Returns at once for a context that is not in the set, so a repeated or unmatched dispose
	 * removes nothing. A connection keeps its listeners while another context still uses it: if
	 * two contexts share outgoing connection W, disposing the first leaves W hooked and disposing
	 * the second unhooks it.
	 */
	private void unhookComponentSyncContext(final IComponentSyncContext context) {
		IWorkspaceConnection from = context.getOutgoingTeamPlace();
		IWorkspaceConnection toIncoming = context.getRemoteIncomingTeamPlace();
		IWorkspaceConnection toOutgoing = context.getRemoteOutgoingTeamPlace();
		
		boolean unhookFrom;
		boolean unhookToIncoming;
		boolean unhookToOutgoing;
		synchronized (contexts) {
			if (!contexts.remove(context)) {
				return;
			}
			unhookFrom = (from != null && !hasConnection(contexts, from));
			// The remote checks mirror hookComponentSyncContext, which never registered a remote
			// connection identical to the outgoing one.
			unhookToIncoming = (toIncoming != null && toIncoming != from && !hasConnection(contexts, toIncoming));
			unhookToOutgoing = (toOutgoing != null && toOutgoing != from && !hasConnection(contexts, toOutgoing));
		}
		if (unhookFrom) {
			from.removeGenericListener("com.ibm.team.scm.ConfigurationUpdate", this);
			from.removeGenericListener("com.ibm.team.scm.CurrentChangeSet", this);
			from.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptChangeSets", this);
			from.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptCombined", this);
			from.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.DiscardChangeSet", this);
			from.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.Deliver", this);
			from.removeGenericListener("com.ibm.team.scm.Commit", this);
		}
		if (unhookToIncoming) {
			toIncoming.removeGenericListener("com.ibm.team.scm.ConfigurationUpdate", this);
			toIncoming.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptChangeSets", this);
			toIncoming.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.AcceptCombined", this);
			toIncoming.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.DiscardChangeSet", this);
			toIncoming.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.Deliver", this);
			toIncoming.removeGenericListener("com.ibm.team.scm.Commit", this);
		}
		if (unhookToOutgoing) {
			toOutgoing.removeGenericListener("com.ibm.team.scm.ConfigurationUpdate", this);
			toOutgoing.removeGenericListener("com.ibm.team.scm.ChangeHistoryEvent.Deliver", this);
			toOutgoing.removeGenericListener("com.ibm.team.scm.Commit", this);
		}
		
		// remove workspace, component, and changeset shared item change listeners
		ISharedItemChangeListener sharedItemChangeListener = sharedItemChangeListeners.remove(context);
		// If no item listener was stored for the context, none of the three item types is touched.
		IItemManager itemManager = context.localTeamRepository().itemManager();
		if (sharedItemChangeListener != null) {
			itemManager.removeItemChangeListener(IWorkspace.ITEM_TYPE, sharedItemChangeListener);
			itemManager.removeItemChangeListener(IComponent.ITEM_TYPE, sharedItemChangeListener);
			itemManager.removeItemChangeListener(IChangeSet.ITEM_TYPE, sharedItemChangeListener);
		}
		
		// remove listener for local changes
		synchronized (localChangeListeners) {
			// Removal is done under the same lock used when the listener was stored.
			ILocalChangeListener localChangeListener = localChangeListeners.remove(context);
			if (localChangeListener != null) {
				FileSystemCore.getSharingManager().getLocalChangeManager().removeLocalChangeListener(localChangeListener);
			}
		}
	}
	
	/**
	 * Compares by identity against all three places of every context; unhookComponentSyncContext
	 * calls it while holding the lock on contexts.
	 */
	boolean hasConnection(Set<IComponentSyncContext> contexts, IWorkspaceConnection wc) {
		for (IComponentSyncContext context : contexts) {
			if (context.getOutgoingTeamPlace() == wc ||
					context.getRemoteIncomingTeamPlace() == wc ||
					context.getRemoteOutgoingTeamPlace() == wc) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Subscribes to "user_locks" events from the repository's workspace manager;
	 * disconnectRepository removes the same subscription and must be given the same repository.
	 */
	public void connectRepository(ITeamRepository repository) {
		IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repository);
		wm.addGenericListener("user_locks", this);
	}

	public void disconnectRepository(ITeamRepository repository) {
		IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repository);
		wm.removeGenericListener("user_locks", this);
	}

	public void dispose() {

	}
}
