package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.performance.TimeDiffLogger;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.common.IChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IActivitySource;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IConflictItem;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IIncomingActivitySource;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IOutgoingActivitySource;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IRemoteChangeSummary;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ChangeSetNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.CompareToNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.OutgoingWorkspaceNode;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class checks the status of an <code>IShareable</code> object for Source
 * and Config Management. The status is a combination of the
 * <code>STATUS_*</code> flags.
 * <p>
 * Since it depends on IBM Rational Team Concert API, it can be
 * tested only when the plugin is deployed on Eclipse.
 * </p>
 */
public class CMStatus {

	/**
	 * This is a negative sentinel, not a bit flag. It is returned on its own and never combined
	 * with other flags. Callers must compare it for equality before testing bits, because its
	 * two's-complement form has many bits set.
	 */
	public static final int STATUS_NOT_CONNECTED = -3084;
	/**
	 * Zero means no flag is set. The flags below are single bits and can be combined with OR.
	 */
	public static final int STATUS_IN_SYNC = 0; 
	public static final int STATUS_UNRESOLVED = (1 << 0);
    public static final int STATUS_OUTGOING = (1 << 1);
    public static final int STATUS_INCOMING = (1 << 2);
    public static final int STATUS_LOCKED_BY_ME = (1 << 3);
    public static final int STATUS_LOCKED_BY_OTHER = (1 << 4);
    public static final int STATUS_CONFLICT = (1 << 5);
    public static final int STATUS_CONFLICT_ADD = (1 << 6);
    public static final int STATUS_CONFLICT_DELETE = (1 << 7);
    public static final int STATUS_NEED_MERGE = (1 << 8);
    public static final int STATUS_NEW  = (1 << 9);
    public static final int STATUS_NOT_IN_WORKSPACE = (1 << 10);
    public static final int STATUS_IRRELEVANT = (1 << 11);
    public static final int STATUS_UNRESOLVED_ADD = (1 << 12);

	/**
	 * Returns <code>true</code> if the <code>IShareable</code> object has
	 * pending local changes.
	 * 
	 * @param shareable
	 * @throws FileSystemException
	 */
	public static boolean isUnresolved(IShareable shareable)
			throws FileSystemException {
		ILocalChangeManager localChangeManager = FileSystemCore
				.getSharingManager().getLocalChangeManager();
		IShareable[] shareables = new IShareable[] { shareable };
		// A null monitor is passed. Any pending local change on this single shareable makes it
		// unresolved.
		ILocalChange[] summary = localChangeManager.getPendingChanges(
				shareables, null);
		// The IShareable is unresolved if some changes are pending on it.
		if (summary.length > 0)
			return true;
		return false;
	}

	/**
	 * Returns <code>true</code> if the <code>ILocalChange</code> object
	 * shows that it has been added.
	 * 
	 * @param shareable
	 * @throws FileSystemException
	 */
	public static boolean isNew(IShareable shareable) throws FileSystemException {
		boolean retval = false;
		// A null change means no local change, so the result is false.
		ILocalChange localChange = shareable.getChange(null);
		// change type 2 marks a newly added item
		if (localChange != null) {
			if (localChange.getType() == 2) {
				retval = true;
			}
		}
		return retval;
	}

	private static IComponentSyncContext[] getComponentSyncContexts(
			IComponentSyncModel componentSyncModel,
			IWorkspaceHandle workspace,
			IComponentHandle componentHandle, 
			IShareable shareable,
			ITeamRepository shareableRepository,
			Map<String, IComponentSyncContext[]> componentSyncContextsMap) 
					throws TeamRepositoryException {
		
		IComponentSyncContext[] res = null;
		
		// The key joins the workspace UUID and the component UUID with no separator. One cache
		// entry is kept per workspace/component pair.
		String workspaceComponentKey = new StringBuilder(String.valueOf(workspace.getItemId().getUuidValue()))
												.append(componentHandle.getItemId().getUuidValue())
												.toString();
		// A null map disables caching, and the contexts are fetched on every call.
		if (componentSyncContextsMap != null) {
			res = componentSyncContextsMap.get(workspaceComponentKey);
		}
		
		// A cache miss needs a logged-in repository. Otherwise null is returned and nothing is
		// cached.
		if (res == null) {
			TimeDiffLogger.getInstance();
			if (shareableRepository != null) {
				if (shareableRepository.loggedIn()) {
					IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager(shareableRepository);
					IWorkspaceConnection workspaceConnection = wsmgr.getWorkspaceConnection(workspace, null); 
		
					// An IComponentSyncModel is used to get the 
					// IComponentSyncContext[] corresponding to one workspace and one component.
					res = componentSyncModel.getComponentSyncContexts(workspaceConnection, componentHandle);
					
					// Null results are never cached, so a later call will try again.
					if (componentSyncContextsMap != null && res != null) {
						componentSyncContextsMap.put(workspaceComponentKey, res);
					}
				}
			}
		}
		return res;
	}
	
	private static IRemoteChangeSummary findRemoteChangeSummary(ChangeSetNode changeSetNode, IVersionableHandle versionableHandle) {
		IRemoteChangeSummary res = null;
		List changeSummaries = changeSetNode.changeSummaries;
		// For a change set, we move on all IRemoteChangeSummary objects until we find
		// the one we're focusing on
		Iterator iter = changeSummaries.iterator();
		while (iter.hasNext() && res == null) {
			Object changeSummary = iter.next();
			if (changeSummary instanceof IRemoteChangeSummary) {
				IRemoteChangeSummary remoteChangeSummary = (IRemoteChangeSummary) changeSummary;
				// The first matching summary wins, and the loop stops once res is set.
				if (remoteChangeSummary.getItem().getItemId().equals(versionableHandle.getItemId())) 
					res = remoteChangeSummary;
			} 
		}
		return res;
	}
	
	private static ChangeAndChangeSummary getChange(IActivitySource activitySource, IVersionableHandle versionableHandle) {
		ChangeAndChangeSummary res = null;
		
		List activities = activitySource.getActivities();
		Iterator<Object> activityIter = activities.iterator();
		// An activity source is a list of activities.
		// For each ChangeSetNode, the change set is retrieved and all of the changes
		// it is composed of are listed until the versionable we're focusing
		// is found.
		while (activityIter.hasNext() && res == null) {
			Object activity = activityIter.next();
			if (activity instanceof ChangeSetNode) {
				ChangeSetNode changeSetNode = (ChangeSetNode)activity;
				IChangeSet changeSet = changeSetNode.getChangeSet();
				if (changeSet != null) {
					List<IChange> currCSChanges = changeSet.changes();
					// For each change of the change set, if the change's itemId
					// is identical to the versionable's one, retrieve the
					// change in the change set and the change summary in the
					// IRemoteChangeSummary list
					for (int j = 0; j < currCSChanges.size(); j++) {
						// This guard makes the first matching change in the first matching change
						// set win. Later matches are ignored even though the loop goes on.
						if (res == null) {
							IChange currChange = currCSChanges.get(j);
							// Both the item id and the item type must match. An equal id alone is
							// not enough.
							if( currChange.item().sameItemId(versionableHandle) && currChange.item().getItemType().equals(versionableHandle.getItemType())
								) {
								res = new ChangeAndChangeSummary(currChange, null);
								
								IRemoteChangeSummary remoteChangeSummary = findRemoteChangeSummary(changeSetNode, versionableHandle);
								// The change summary can stay null. In that case the conflict
								// check in handleActivitySource is skipped and the plain flag is
								// applied.
								if (remoteChangeSummary != null) {
									res.setChangeSummary(remoteChangeSummary);
								}
							} 
						}
					}
				}
			}
		}
		return res;
	}
	
	// Adds to currentStatus the flag, or a conflict flag if the change found for the
	// versionable in the activity source is in conflict.
	private static int handleActivitySource(int flag, IActivitySource activitySource, IComponentSyncContext componentSyncContext, IVersionableHandle versionableHandle, int currentStatus) {
		// currentStatus is returned unchanged when the versionable is not found in the activity
		// source.
		int res = currentStatus;
		
		// flag: outgoing is flag set to 2; incoming is flag set to 4
		ChangeAndChangeSummary data = getChange(activitySource, versionableHandle);
		if (data != null) {
			IRemoteChangeSummary remoteChangeSummary = data.getChangeSummary();
			// Only a change with a summary that the context reports as conflicting turns into a
			// conflict flag. Exactly one of the three conflict flags is added.
			if ( remoteChangeSummary != null && 
					componentSyncContext.hasConflict(remoteChangeSummary)) {
				IChangeSummary summary = remoteChangeSummary.getChangeSummary();
				
				// change type 1: add, change type 2: delete
				if (summary.isChangeType(1))
					res = res | STATUS_CONFLICT_ADD;
				else
				if (summary.isChangeType(2))
					res = res | STATUS_CONFLICT_DELETE;
				else
					res = res | STATUS_CONFLICT;
			} else
				res = res | flag;
		}
		return res;
	}
	
	public static List<IStreamLockReport> getLockReports() throws TeamRepositoryException {
		// This is used as a set of stream ids already queried. Each stream's locks are then
		// fetched at most once, even when several workspaces or components share it.
		Map<String, String> updatedStreams = new HashMap<String, String> ();
		
		List<IStreamLockReport> res = new ArrayList<IStreamLockReport>();
		
		// Retrieve the streams for which locks have been saved previously
		Set<String> streamsFromSavedLocks = OnlineDataManager.getInstance().getStreamsFromSavedLocks();
		
		List<ServerData> workspacesAndRepositories = Utils
				.getallWorkspaces();
		for (ServerData workspaceAndRepository : workspacesAndRepositories) {
			IWorkspace workspace = workspaceAndRepository.getWorkspace();
			ITeamRepository repository = workspaceAndRepository.getRepository();
			
			IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager(repository);
			// Every workspace of every repository is scanned, which can mean many remote calls.
			IWorkspaceConnection workspaceConnection = wsmgr.getWorkspaceConnection(workspace, null);

			List<IComponentHandle> components = workspaceConnection.getComponents();
			for (IComponentHandle componentHandle : components) {
				// Retrieve the stream if it exists
				IWorkspaceConnection outgoingStream = Utils.getStream(repository, workspace, componentHandle, true);
				if (outgoingStream == null) {
					continue;
				}
				//
				// Retrieve the locks of the stream, once per stream
				//
				String streamId = outgoingStream.getResolvedWorkspace().getItemId().toString();
				// Only streams that already have saved locks are queried. Others are skipped even
				// when a stream exists.
				if (streamsFromSavedLocks.contains(streamId)) {
					if (!updatedStreams.containsKey(streamId)) {
						updatedStreams.put(streamId, streamId);
						ILockSearchResult lockSearchResult = outgoingStream.getLocks(null);
						res.addAll(lockSearchResult.getReports());
					}
				}
			}
		}
		return res;
	}

	/**
	 * Retrieves information stored in the componentSyncModel component.
	 * It must be identical to the "Outgoing" / "Incoming" status displayed in the
	 * "Pending changes" view of Eclipse.
	 * @throws TeamRepositoryException 
	 */
	private static int getComponentSyncModelDataStatus(
			IWorkspaceHandle workspace,
			IComponentHandle componentHandle, 
			IVersionableHandle versionableHandle,
			IShareable shareable,
			int currentStatus,
			Map<String, IComponentSyncContext[]> componentSyncContextsMap) throws TeamRepositoryException 
	{
		int res = currentStatus;

		TimeDiffLogger timeDiffLogger = TimeDiffLogger.getInstance();
		timeDiffLogger.startItem("FileSystemResourcesPlugin.getComponentSyncModel");
		IComponentSyncModel componentSyncModel = FileSystemResourcesPlugin.getComponentSyncModel();
		timeDiffLogger.endItem("FileSystemResourcesPlugin.getComponentSyncModel");
		timeDiffLogger.startItem("getRepository");
		ITeamRepository shareableRepository = Utils.getRepository(shareable);
		timeDiffLogger.endItem("getRepository");
		
		// Logged out, the result is STATUS_NOT_CONNECTED alone. Any unresolved flags passed in
		// through currentStatus are dropped.
		if (! shareableRepository.loggedIn() ) {
			res = STATUS_NOT_CONNECTED;
			return res;
		}
		
		timeDiffLogger.startItem("getComponentSyncContexts");
		IComponentSyncContext[] componentSyncContexts = getComponentSyncContexts(componentSyncModel, workspace, componentHandle, shareable, shareableRepository, componentSyncContextsMap);
		timeDiffLogger.endItem("getComponentSyncContexts");
		// Without sync contexts, the current status is kept as is
		if (componentSyncContexts == null) {
			return res;
		}
		
        timeDiffLogger.startItem("Loop ComponentSyncContexts");

		// Iterate over all of the corresponding contexts
		for (IComponentSyncContext componentSyncContext : componentSyncContexts) {
			
			timeDiffLogger.startItem("getIncomingActivitySource");
			IIncomingActivitySource incomingActivitySource = componentSyncContext.getIncomingActivitySource();
					timeDiffLogger.endItem("getIncomingActivitySource");
			if (incomingActivitySource != null) {
				timeDiffLogger.startItem("handleActivitySource");

				// handleActivitySource already starts from res, so the OR adds nothing more.
				// Incoming is applied before outgoing.
				res = res | handleActivitySource(STATUS_INCOMING, incomingActivitySource, 
						componentSyncContext, versionableHandle, res);
				timeDiffLogger.endItem("handleActivitySource");
			}
		
			// The rationale is all the same as previous
			timeDiffLogger.startItem("getOutgoingActivitySource");
			IOutgoingActivitySource outgoingActivitySource = componentSyncContext.getOutgoingActivitySource();
			timeDiffLogger.endItem("getOutgoingActivitySource");
			if (outgoingActivitySource != null) {
				timeDiffLogger.startItem("handleActivitySource");
				res = res | handleActivitySource(STATUS_OUTGOING, 
						outgoingActivitySource, componentSyncContext, versionableHandle, res);
				timeDiffLogger.endItem("handleActivitySource");
			}
		
			// Get the locks information of the remote outgoing team place
			timeDiffLogger.startItem("getRemoteOutgoingTeamPlace");
			// The stream is passed to getLock without a null check. When a lock is returned, its
			// repository is used to find the logged-in contributor.
			IWorkspaceConnection stream = componentSyncContext.getRemoteOutgoingTeamPlace();
			timeDiffLogger.endItem("getRemoteOutgoingTeamPlace");
			
			timeDiffLogger.startItem("OnlineDataManager.getInstance().getLock");
			IVersionableLock versionableLock = OnlineDataManager.getInstance()
					.getLock(stream, componentHandle, versionableHandle, shareable);
			timeDiffLogger.endItem("OnlineDataManager.getInstance().getLock");

			if (versionableLock != null) {
				timeDiffLogger.startItem("getLocks");
				// Is this versionable locked by me or other collaborators?
				IContributorHandle lockContributorHandle = versionableLock.getContributor();
				// A lock held by the logged-in contributor counts as mine, and any other holder
				// counts as other.
				if ( lockContributorHandle.sameItemId(stream.teamRepository().loggedInContributor()) ) {
					res = res | STATUS_LOCKED_BY_ME;
				} else {
					res = res | STATUS_LOCKED_BY_OTHER;
				}
				timeDiffLogger.endItem("getLocks");
			}

			// If we're both incoming and outgoing in the context of this pair workspace / stream
			// this is a conflict, by definition
			if ((res & STATUS_INCOMING) != 0 && (res & STATUS_OUTGOING) != 0) {
				res = res | STATUS_CONFLICT;
				// The incoming / outgoing flags are replaced by the conflict
				res = res & (STATUS_UNRESOLVED | STATUS_LOCKED_BY_ME | STATUS_LOCKED_BY_OTHER | STATUS_CONFLICT
						| STATUS_CONFLICT_ADD | STATUS_CONFLICT_DELETE | STATUS_NEED_MERGE | STATUS_UNRESOLVED_ADD);
			}
		
			// Retrieve the conflict items of the outgoing workspace node
			CompareToNode root = ((ComponentSyncContext)componentSyncContext).root;
			OutgoingWorkspaceNode outoingWorkspaceNode = root.fromWorkspaceNode;
			timeDiffLogger.startItem("getConflictItems");
			Collection conflicts = outoingWorkspaceNode.getConflictItems();
			timeDiffLogger.endItem("getConflictItems");
			Iterator iter = conflicts.iterator();
			timeDiffLogger.startItem("loop ConflictItems");

			while(iter.hasNext()) {
				Object conflictObj = iter.next();
				if (conflictObj instanceof IConflictItem) {
					IConflictItem conflictItem = (IConflictItem)conflictObj;
					// Conflict items match on item id only, not on item type.
					if( conflictItem.getItem().sameItemId(versionableHandle) ) {
						res = res | STATUS_NEED_MERGE;
						// Needing a merge keeps STATUS_INCOMING, unlike the conflict mask above.
						// It clears STATUS_OUTGOING and all three conflict flags. For example,
						// 0x26 becomes 0x104 (incoming and need merge).
						res = res & (STATUS_UNRESOLVED | STATUS_INCOMING | STATUS_LOCKED_BY_ME | STATUS_LOCKED_BY_OTHER
								| STATUS_NEED_MERGE | STATUS_UNRESOLVED_ADD);
					}
				}
			}
			timeDiffLogger.endItem("loop ConflictItems");
		}
		timeDiffLogger.endItem("Loop ComponentSyncContexts");
		return res;
	}
	
	/**
	 * Returns the status flags of the <code>shareable</code>.
	 */
	public static int getStatus(
			IWorkspaceHandle workspace, 
			IComponentHandle componentHandle, 
			IShareable shareable,
			Map<String, IComponentSyncContext[]> componentSyncContextsMap) 
					throws TeamRepositoryException {
		
		int res = STATUS_IN_SYNC;
		
		// A shareable without a versionable is not under source control here. STATUS_NOT_CONNECTED
		// is returned before any local or remote checks.
		IVersionableHandle versionableHandle = shareable.getVersionable(null);
		
		if (versionableHandle == null) {
			res = STATUS_NOT_CONNECTED;
			return res;
		}
		
		TimeDiffLogger timeDiffLogger = TimeDiffLogger.getInstance();
		
		timeDiffLogger.startItem("unresolved");
		// Local state is checked first. The remote checks then add to it, or replace it when the
		// repository is logged out.
		if ( isUnresolved(shareable) ) {
			res = STATUS_UNRESOLVED;
			// Unresolved-add is only set together with unresolved.
			if ( isNew(shareable) )
				res = res | STATUS_UNRESOLVED_ADD;
		}
		timeDiffLogger.endItem("unresolved");

		// Retrieve the remote things to analyze the corresponding locks & other changes
		res = getComponentSyncModelDataStatus(
				workspace, 
				componentHandle, 
				versionableHandle, 
				shareable, 
				res,
				componentSyncContextsMap
				);
		
		return res;
	}
	
	/**
	 * Returns true if the <code>status</code> is compatible with delivery of the file.
	 */
	public static boolean canBeDelivered(int status) {
		boolean retval = true;
		// Delivery is blocked by incoming changes, any conflict flag, or a needed merge. Outgoing,
		// lock and unresolved bits do not block it. STATUS_NOT_CONNECTED has the incoming bit set,
		// so it also yields false.
		if ( ((status & STATUS_INCOMING) != 0) 
			|| ((status & STATUS_CONFLICT) != 0) 
			|| ((status & STATUS_CONFLICT_ADD) != 0) 
			|| ((status & STATUS_CONFLICT_DELETE) != 0)
			|| ((status & STATUS_NEED_MERGE) != 0)
			) {
			retval = false;
		}
		return retval;
	}
}
