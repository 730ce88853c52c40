/*
 * Holds shared integration state in a lazily created singleton: the registered Rhapsody listeners,
 * a per-stream cache of lock reports, files waiting for that cache to fill, and checked-in change
 * sets grouped for delivery. Status and failure events become update messages that are pushed to
 * every listener, or to the one whose connection string matches. A lock lookup that misses the
 * cache records the file and schedules one LocksCacheUpdateJob per stream.
 * savedLocksCacheWasUpdated then re-reports the status of each waiting file. The listener list,
 * the pending-file map, the lock map and the change-set map each use their own monitor.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.messages.AutoDeliveryAdditionalFailedMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.AutoDeliveryFailedMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.FullItemStatusUpdateMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.ItemStatusUpdateMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.RTCIntegrationExceptionMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.LocksCacheUpdateJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.CheckInInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.DeliverInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.ReportedExceptionData;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnlineDataManager {
	
	/**
	 * Created by the first getInstance call. Nothing here resets it afterwards.
	 */
	private static OnlineDataManager instance = null;
	
	/**
	 * Filled only by set. A second set for the same connection replaces the earlier list.
	 */
	private Map<IWorkspaceConnection, List<String>> m_workspaceConnectionFileNamesMap;
	
	/**
	 * Every notify method walks this list in registration order.
	 */
	private List <RhpCMListener> m_CMListenersList;

	/**
	 * Returned by getCreateChangeSetLock, so callers can serialize change-set creation on one
	 * shared monitor.
	 */
	private Object m_createChangeSetLock;
	
	// Saved lock reports per stream, keyed by the stream's item id.
	private Map<String, Collection<IStreamLockReport>> m_savedLocks;

	// This map saves all the files to be notified once the cache is updated and notifies all listeners. 
	private Map<String, Set<String>> m_pendingFilesForLocksUpdate;
	
	/**
	 * Keyed by repository UUID followed by workspace UUID. Each repository/workspace pair collects
	 * its change sets in one DeliverInfo until popCheckedInChangeSets drains the map.
	 */
	private Map<String, DeliverInfo> m_checkedInChangeSets;
	
	// Auto Delivery Properties
	private String m_associateWorkItemURL;
	/**
	 * Starts as "CurrentWorkItem". The URL field starts null until setAssociateWorkItemURL is
	 * called.
	 */
	private String m_associateWorkItemOnCheckIn;

	/**
	 * Constructor
	 */
	private OnlineDataManager() {
		// Auto Delivery Properties
		m_associateWorkItemOnCheckIn = "CurrentWorkItem";
		
		m_workspaceConnectionFileNamesMap = new HashMap<IWorkspaceConnection, List<String>>();
		m_CMListenersList = new ArrayList<RhpCMListener>();
		
		m_createChangeSetLock = new Object();
		
		m_savedLocks = new HashMap<String, Collection<IStreamLockReport>>();
		m_pendingFilesForLocksUpdate = new HashMap<String, Set<String>>();
		m_checkedInChangeSets = new HashMap<String, DeliverInfo>();
	}

	/**
	 * The first caller builds the instance, and later callers get that same object.
	 */
	public static OnlineDataManager getInstance() {
		if (instance == null) {
			instance = new OnlineDataManager();
		}
		
		return instance;
	}

	/**
	 * @param CMListener
	 */
	public void addCMListener(RhpCMListener CMListener) {
		// A listener added twice stays in the list twice, so the broadcast methods notify it
		// twice.
		synchronized(m_CMListenersList) {
			m_CMListenersList.add(CMListener);
		}
	}
	
	public void set (IWorkspaceConnection wsc, 
					List<String> fileNames) {
		
		// Stores the list reference as passed.
		m_workspaceConnectionFileNamesMap.put(wsc, fileNames);
	}
	
	/**
	 * @param localPath
	 */
	public void notifyItemChangedStatus(String localPath) {
		Map<String, Integer> updatedFiles = new HashMap<String, Integer>(); // For a single file we don't save the actual IComponentSyncContext[] since we don't actually need it
		Map<String, IComponentSyncContext[]> componentSyncContextsMap = new HashMap<String, IComponentSyncContext[]>();
		// Asks RhpCMListener.onGetStatus for the file's current status.
		int status = RhpCMListener.onGetStatus(localPath, componentSyncContextsMap);
		// The key uses backslashes. For example, "a/b.sbs" becomes "a\b.sbs" before it goes into
		// the one-entry map passed on.
		updatedFiles.put(localPath.replace("/", "\\"), status);
		this.notifyItemsChangedStatus(updatedFiles);
	}
		
	/**
	 * @param fileAndStatusMap
	 */
	public Set<String> notifyItemsChangedStatus(Map<String, Integer> fileAndStatusMap) {
		// For each listener, builds a flat list of alternating path and status strings. A file is
		// listed only when its status differs from what that listener last received, and the new
		// status is then recorded on the listener. One ItemStatusUpdateMessage goes to each
		// listener whose list is not empty.
		Set<String> filesWithUnchangedStatus = null;
		Map<String, List<String>> updatedFilesPerListener = new HashMap<String, List<String>>();
		Set<String> updatedFiles = fileAndStatusMap.keySet();
		for(String updatedFile : updatedFiles) {
			for (RhpCMListener CMListener : m_CMListenersList) {
				String id = CMListener.getConnectionString();
				// Listeners with the same connection string share one list, and each of them is
				// sent the combined list.
				List<String> currentListenerUpdatedFiles = updatedFilesPerListener.get(id);
				if(currentListenerUpdatedFiles == null) {
					currentListenerUpdatedFiles = new ArrayList<String>();
					updatedFilesPerListener.put(id, currentListenerUpdatedFiles);
				}
				// Example: if a listener last got 2 for x and the map says 2, x goes into the
				// unchanged set. If the map says 3, the list gets "x", "3" and 3 is recorded.
				int reportedStatus = fileAndStatusMap.get(updatedFile).intValue();
				Integer prevReportedStatus = CMListener.getUpdatedStatus(updatedFile);
				if (prevReportedStatus == null || !prevReportedStatus.equals(reportedStatus)) {
					currentListenerUpdatedFiles.add(updatedFile);
					currentListenerUpdatedFiles.add(Integer.toString(reportedStatus));
					CMListener.setUpdatedStatus(updatedFile, reportedStatus);
				} else if (prevReportedStatus != null && prevReportedStatus.equals(reportedStatus)) {
					if(filesWithUnchangedStatus == null) {
						filesWithUnchangedStatus = new HashSet<String>();
					}
					filesWithUnchangedStatus.add(updatedFile);
				}
			}
		}
		for (RhpCMListener CMListener : m_CMListenersList) {
			String id = CMListener.getConnectionString();
			List<String> currentListenerUpdatedFiles = updatedFilesPerListener.get(id);
			if(currentListenerUpdatedFiles != null && !currentListenerUpdatedFiles.isEmpty()) {
				IUpdateMessage updateMessage = new ItemStatusUpdateMessage(currentListenerUpdatedFiles);
				CMListener.notify(updateMessage);
			}
		}
		// A file lands here if any listener already had that status. The result is null, not
		// empty, when no file matched.
		return filesWithUnchangedStatus;
	}

	public void notifyAllOnFullUpdate() {
		// One message object is built and passed to every listener. The two auto-delivery methods
		// below do the same.
		IUpdateMessage updateMessage = new FullItemStatusUpdateMessage();
		for (RhpCMListener cmListener : m_CMListenersList) {
			cmListener.notify(updateMessage);
		}
	}
	
	/**
	 * @param unitGUIDs
	 */
	public void notifyAutoDeliveryFailed(List<String> unitGUIDs) {
		IUpdateMessage updateMessage = new AutoDeliveryFailedMessage(unitGUIDs);
		for (RhpCMListener cmListener : m_CMListenersList) {
			cmListener.notify(updateMessage);
		}
	}
	
	/**
	 * @param fileNames
	 */
	public void notifyAutoDeliveryAdditionalFailed(List<String> fileNames) {
		IUpdateMessage updateMessage = new AutoDeliveryAdditionalFailedMessage(fileNames);
		for (RhpCMListener cmListener : m_CMListenersList) {
			cmListener.notify(updateMessage);
		}
	}

	// Notify the Rhapsody connection in question about caught exceptions
	/**
	 * @param exceptions
	 * @param connectionString
	 */
	public void notifyException(List<ReportedExceptionData> exceptions, String connectionString) {
		IUpdateMessage updateMessage = new RTCIntegrationExceptionMessage(exceptions, null);
		// Try to find the specific Project in Question if possible
		boolean RhpCMListenerFound = false;
		// The loop stops at the first listener whose connection string equals the given one. At
		// most one listener is notified, and none when nothing matches.
		for (int idx = 0; idx < m_CMListenersList.size() && !RhpCMListenerFound; ++idx) {
			RhpCMListener cmListener = m_CMListenersList.get(idx);
			if(cmListener.getConnectionString().equals(connectionString)) {
				RhpCMListenerFound = true;
				cmListener.notify(updateMessage);
			}
		}
	}
	
	public Object getCreateChangeSetLock() {
		return m_createChangeSetLock;
	}
	
	public void addPendingFileForLocksUpdate(String streamId, String fileNameToUpdate) {
		// A stream key being present here is what marks its cache fill as pending. The set keeps a
		// file registered twice from being re-reported twice.
		synchronized (m_pendingFilesForLocksUpdate) {
			Set<String> filesToUpdate = m_pendingFilesForLocksUpdate.get(streamId);
			if (filesToUpdate == null) {
				filesToUpdate = new HashSet<String>();
				m_pendingFilesForLocksUpdate.put(streamId, filesToUpdate);
			}
			filesToUpdate.add(fileNameToUpdate);
		}
	}
	
	/**
	 * True from the first pending file until savedLocksCacheWasUpdated removes the stream's entry.
	 */
	public boolean isSavedLocksCacheBeingUpdated(String streamId) {
		boolean res = false;
		
		synchronized (m_pendingFilesForLocksUpdate) {
			if (m_pendingFilesForLocksUpdate.containsKey(streamId)) {
				res = true;
			}
		}
		
		return res;
	}
	
	public void savedLocksCacheWasUpdated(String streamId) throws TeamRepositoryException {
		Set<String> filesToUpdate = null;
		
		// Takes the stream's pending set and removes it under the lock, then reports each file's
		// status outside the lock. Files added after the removal start a new pending set. Nothing
		// happens if no file was waiting.
		synchronized (m_pendingFilesForLocksUpdate) {
			filesToUpdate = m_pendingFilesForLocksUpdate.get(streamId);
			if (filesToUpdate != null) {
				m_pendingFilesForLocksUpdate.remove(streamId);
			}
		}
		
		if (filesToUpdate != null) {
			for(String fileToUpdate : filesToUpdate) {
				notifyItemChangedStatus(fileToUpdate);
			}
			return;
		}
	}
	
	public List<IStreamLockReport> getAllSavedLocks() {
		// Flattens the reports of all streams into one new list while holding the map's monitor.
		List<IStreamLockReport> lockReports = new ArrayList<IStreamLockReport>();
		
		synchronized(m_savedLocks) {
			Set<Map.Entry<String, Collection<IStreamLockReport>>> entrySet = m_savedLocks.entrySet();
			for (Map.Entry<String, Collection<IStreamLockReport>> entry : entrySet) {
				lockReports.addAll(entry.getValue());
			}
			return lockReports;
		}
	}
	public Collection<IStreamLockReport> getSavedLocks(IWorkspaceConnection stream, IShareable shareable) throws TeamRepositoryException {
		// Returns the cached reports for the stream, keyed by its item id string, or null on a
		// miss. An empty collection counts as a hit.
		Collection<IStreamLockReport> lockReports = null;
		synchronized(m_savedLocks) {
			String streamId = stream.getContextHandle().getItemId().toString();
			lockReports = m_savedLocks.get(streamId);
			if (lockReports == null) {
				// Checked before the file is added, because adding the file creates the pending
				// entry that this test looks for. Repeated misses for one stream therefore
				// schedule a single job.
				boolean shouldUpdateCache = !isSavedLocksCacheBeingUpdated(streamId);
				addPendingFileForLocksUpdate(streamId, shareable.getFullPath().toOSString());
				if (shouldUpdateCache) {
					LocksCacheUpdateJob job = new LocksCacheUpdateJob(stream);
					job.schedule();
				}
			}
		}
		return lockReports;
	}
	public IVersionableLock getLock(IWorkspaceConnection stream, IComponentHandle componentHandle, IVersionableHandle versionableHandle, IShareable shareable) throws TeamRepositoryException {
		IVersionableLock res = null;
		// Null from getSavedLocks means the cache is still filling, so null is returned, the same
		// as for no lock.
		Collection<IStreamLockReport> lockReports = getSavedLocks(stream, shareable);
		if (lockReports != null) {
			Iterator<IStreamLockReport> lockReportsIter = lockReports.iterator();
			// Stops at the first stream report that yields a lock entry. A null versionable handle
			// leaves the result null.
			while(lockReportsIter.hasNext() && res == null) {
				IStreamLockReport streamLockReport = lockReportsIter.next();
				IComponentLockReport componentLockReport = streamLockReport.getComponentLockReport(componentHandle);
				if (componentLockReport != null && versionableHandle != null) {
					res = componentLockReport.getLockReport(versionableHandle.getItemId());
				}
			}
		}
		return res;
	}
	private void clearSavedLocks() {
		// Keeps every stream key but empties its reports, so cleared streams still count as
		// cached.
		synchronized (m_savedLocks) {
			Set<String> streamIds = m_savedLocks.keySet();
			for(String streamId : streamIds) {
				this.m_savedLocks.put(streamId, new ArrayList<IStreamLockReport>());
			}
		}
	}
	public void updateLocks(List<IStreamLockReport> newLockReports,
			boolean allowOverride) 
	{
		synchronized (m_savedLocks) {
			if (allowOverride) {
				// Only streams already in the cache are refilled, and reports for other streams
				// are dropped. The live key view is unaffected by clearSavedLocks because clearing
				// keeps the keys.
				Set<String> streamsFromSavedLocks = getStreamsFromSavedLocks();
				clearSavedLocks();
				// There is no guarantee that the streamId of all the reports in the list is the same Id.
				Iterator<IStreamLockReport> lockIter = newLockReports.iterator();
				while (lockIter.hasNext()) {
					IStreamLockReport streamLockReport = lockIter.next();
					String streamId = streamLockReport.getStream().getItemId().toString();				
					if (streamsFromSavedLocks.contains(streamId)) {
						Collection<IStreamLockReport> reports = m_savedLocks.get(streamId);
						if (reports == null) {
							reports = new ArrayList<IStreamLockReport>();
							m_savedLocks.put(streamId, reports);
						}
						reports.add(streamLockReport);
					}
				}
			} else {
				// Without override, reports are added only for streams not yet cached.
				// renewedItems tracks streams first created in this call, so several reports for
				// one new stream collect in its fresh list. For example, A1 and A2 for uncached A
				// plus B1 for cached B leave A with [A1, A2] and B unchanged.
				List<String> renewedItems = new ArrayList<String>();
				Iterator<IStreamLockReport> lockIter = newLockReports.iterator();
				while (lockIter.hasNext()) {
					IStreamLockReport streamLockReport = lockIter.next();
					String streamId = streamLockReport.getStream().getItemId().toString();				
					if (!m_savedLocks.containsKey(streamId) || renewedItems.contains(streamId)) {
						if(!renewedItems.contains(streamId)) {
							m_savedLocks.put(streamId, new ArrayList<IStreamLockReport>());
							renewedItems.add(streamId);
						}
						m_savedLocks.get(streamId).add(streamLockReport);
					}
				}				
			}
		}
	}
	
	public Set<String> getStreamsFromSavedLocks() {
		Set<String> retval = null;
		synchronized (m_savedLocks) {
			// Returns the map's live key set, not a copy. The lock covers only fetching that view.
			retval = m_savedLocks.keySet();
		}
		return retval;
	}
	public void updateLocksWithEmptyList(String streamId) {
		// Marks a stream as cached with no locks unless it already has an entry. Later
		// getSavedLocks calls then return an empty collection instead of scheduling a job.
		synchronized (m_savedLocks) {
			if (!m_savedLocks.containsKey(streamId)) {
				m_savedLocks.put(streamId, new ArrayList<IStreamLockReport>());
			}
		}
	}
	
	public void addCheckedInChangeSet(CheckInInfo checkInInfo) {
		synchronized (m_checkedInChangeSets) {
			// Concatenating the two UUID strings, repository first, gives one key per
			// repository/workspace pair.
			String key = checkInInfo.getRepository().getId().getUuidValue() + checkInInfo.getWorkspace().getItemId().getUuidValue();
			DeliverInfo deliverInfo = m_checkedInChangeSets.get(key);
			if (deliverInfo == null) {
				deliverInfo = new DeliverInfo(checkInInfo.getRepository(), checkInInfo.getWorkspace());
				m_checkedInChangeSets.put(key, deliverInfo);
			}
			// Each check-in adds its change set, plus that change set's file info, to the pair's
			// DeliverInfo.
			deliverInfo.addChangeSet(checkInInfo.getChangeSet());
			deliverInfo.addChangeSetFile(checkInInfo.getChangeSet(), checkInInfo.getFileNameInfo());
		}
	}
	
	public void addAllCheckedInChangeSet(List<CheckInInfo> checkInInfo) {
		// Adds entries in list order, taking the lock once per entry rather than once for the
		// whole list.
		for(int i=0; i<checkInInfo.size(); i++) {
			addCheckedInChangeSet(checkInInfo.get(i));
		}		
	}
	
	public List<DeliverInfo> popCheckedInChangeSets() {
		List<DeliverInfo> retval = null;
		// Copies the grouped values and clears the map under one lock, so each batch is returned
		// to one caller only. An empty map yields an empty list, not null.
		synchronized (m_checkedInChangeSets) {
			Collection<DeliverInfo> values = m_checkedInChangeSets.values();
			retval = new ArrayList<DeliverInfo>(values);
			m_checkedInChangeSets.clear();
		}
		return retval;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Accessors
	////////////////////////////////////////////////////////////////////////////////////////////////
	public String getAssociateWorkItemURL() {
		return m_associateWorkItemURL;
	}

	public void setAssociateWorkItemURL(String newValue) {
		m_associateWorkItemURL = newValue;
	}

	public String getAssociateWorkItemOnCheckIn() {
		return m_associateWorkItemOnCheckIn;
	}

	public void setAssociateWorkItemOnCheckIn(String newValue) {
		m_associateWorkItemOnCheckIn = newValue;
	}
}
