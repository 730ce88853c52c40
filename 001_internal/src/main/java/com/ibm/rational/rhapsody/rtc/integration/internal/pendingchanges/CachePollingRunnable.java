/*
 * Runs a single background thread that turns server change events and status requests into batched
 * file-status notifications. Event callers record change-set and versionable handles, requested
 * file names and shutting-down files through the add, return and inform methods. Every second, run
 * calls calculateAndSendUpdate, which decides from the insertion timestamps and the pending sets
 * whether a pass is due. If so, getFilesToUpdate drains the handle caches into local file paths,
 * each path gets its status from RhpCMListener, and the results go to OnlineDataManager in chunks.
 * shutdown stops the loop and forces one last pass.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.RhpCMListener;
import com.ibm.rational.rhapsody.rtc.integration.internal.performance.TimeDiffLogger;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.FileInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;

public class CachePollingRunnable implements Runnable {

/**
 * Default number of files per status notification batch; it is copied into m_statusMessageSize,
 * which setStatusMessageSize can change.
 */
private static int STATUS_MESSAGE_SIZE = 50;
private static CachePollingRunnable m_instance = null;	// holds the single instance of CachePollingRunnable
/**
 * Keys come from getKey, so the same change set reported for two workspaces gives two entries,
 * while a repeat for the same workspace and component replaces the earlier one.
 */
private Map<String, ServerData> m_changeSetHandlesCache = new HashMap<String, ServerData>();
private Map<String, ServerData> m_itemHandleCache = new HashMap<String, ServerData>();
/**
 * File names whose status was requested directly; while this set is non-empty, the next pass is a
 * full update regardless of the time thresholds.
 */
private Set<String> m_polledRequestStatusCache = new HashSet<String>();
/**
 * Files whose status came back unchanged after an event-only pass; they are added to every update
 * set until a later event-only pass drops them.
 */
private Set<String> m_returnedFiles = new HashSet<String>();
/**
 * Reset only when an insertion finds both handle caches empty, so a steady stream of events cannot
 * delay an update past twice the threshold.
 */
private long m_firstInsertionTimeMSecs = System.currentTimeMillis();
private Set<String> m_notifyShuttingDown = new HashSet<String>();	// files shutting down
private Map<String, FileInfo> m_fileInfoCache = new HashMap<String, FileInfo>();
/**
 * Moved forward by every insertion, every returnCache call and every drain; a pass that handles
 * only events waits until this is older than the threshold.
 */
private long m_lastUpdatedTimeMSecs = System.currentTimeMillis();
private boolean m_shutdown = false;
private final int SLEEP_DURATION_MSECS = 1000;
/**
 * Can be overridden through the thresholdFromLastUpdate system property when the singleton is
 * created.
 */
private static int THRESHOLD_FROM_LAST_UPDATE_MSECS = 2500;	// 2.5 seconds
private static int m_statusMessageSize = STATUS_MESSAGE_SIZE;
/**
 * Codes that calculateAndSendUpdate derives from its caller name string.
 */
private static final int CALLED_FROM_UNKNOWN = -1;
private static final int CALLED_FROM_RUN = 0;
private static final int CALLED_FROM_SHUTDOWN = 1;


/**
 * With false, only the two handle caches are checked. The lock order is change sets first, then
 * items, and calculateAndSendUpdate calls this method while it holds the instance lock.
 */
public boolean areCachesEmpty(boolean considerReturnedFiles){

	boolean retval = false;

	synchronized (m_changeSetHandlesCache) {
		synchronized (m_itemHandleCache) {
			retval = m_changeSetHandlesCache.isEmpty() && m_itemHandleCache.isEmpty() && (!considerReturnedFiles || m_returnedFiles.isEmpty());
		}
	}

	return retval;
}

	// read the THRESHOLD_FROM_LAST_UPDATE_MSECS value from the system properties
private static void initThresholdFromLastUpdate() {

	// This is a JVM system property, not an environment variable; a value that does not parse
	// keeps the default of 2500.
	String thresholdFromLastUpdateEnvVarValue = System.getProperty("thresholdFromLastUpdate");

	if(thresholdFromLastUpdateEnvVarValue !=null) {
        try {
            THRESHOLD_FROM_LAST_UPDATE_MSECS = Integer.parseInt(thresholdFromLastUpdateEnvVarValue);
        } catch (NumberFormatException  e) {
            // invalid argument so use the default.
        }
	}
}

/**
 * The first call reads the threshold, builds the singleton and starts the polling thread on run();
 * later calls return the same object.
 */
public static CachePollingRunnable instance() {

	if (m_instance == null) {
		initThresholdFromLastUpdate();
		m_instance = new CachePollingRunnable();

		Thread t = null;

		if (Utils.showThreadNames()) {
			t = new Thread(m_instance, "Cache Polling Thread");
		}
		else {
			t = new Thread(m_instance);
		}

		t.start();
	}

	return m_instance;
}

/**
 * Unlike the other pending sets, this one is not cleared when a pass reads it, so while it holds
 * entries each pass is a full update.
 */
public void informShuttingDown(Set<String> itemsToInform) {

	synchronized (m_notifyShuttingDown) {
		m_notifyShuttingDown.addAll (itemsToInform);
	}
}

/**
 * The flag is set first so the loop in run exits and any run-triggered pass returns early. The
 * final pass then runs even if nothing is pending, and it reports STATUS_NOT_CONNECTED because
 * only passes started from run query real status.
 */
public void shutdown() {

	m_shutdown = true;

	try {
		calculateAndSendUpdate("shutdown");
	}
	catch (Exception e) {
		Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration", "Problem updating disconnected items", 1, e);
	}
}

/**
 * Builds "item workspace component" separated by spaces, e.g. "A B C", or "A B " when there is no
 * component handle. On an exception the partly built string is returned.
 */
public static String getKey(UUID uuid, ServerData serverData) {

	String retval = "";

	try
	{
		retval =  uuid.getUuidValue() + " " ;
		retval += serverData.getWorkspace().getItemId().getUuidValue() + " ";
		retval += (serverData.getComponentHandle() != null) ? serverData.getComponentHandle().getItemId().getUuidValue() : "";
	}
	catch (Exception e) {
		e.printStackTrace();
	}

	return retval;
}

/**
 * The empty check runs before the insert so that only the first event of a burst sets the
 * first-insertion time.
 */
public void addCache(IChangeSetHandle csh, ServerData serverData) {

	if (areCachesEmpty(false)) {
		m_firstInsertionTimeMSecs = System.currentTimeMillis();
	}

	String key = getKey(csh.getItemId(), serverData);

	synchronized (m_changeSetHandlesCache) {
		m_changeSetHandlesCache.put(key, serverData);
	}

	synchronized (this) {
		m_lastUpdatedTimeMSecs = System.currentTimeMillis();
	}
}

public void addCache(IVersionableHandle vh, ServerData serverData) {

	if (areCachesEmpty(false)) {
		m_firstInsertionTimeMSecs = System.currentTimeMillis();
	}

	String key = getKey(vh.getItemId(), serverData);

	synchronized (m_itemHandleCache) {
		m_itemHandleCache.put(key, serverData);
	}

	synchronized (this) {
		m_lastUpdatedTimeMSecs = System.currentTimeMillis();
	}
}

/**
 * Unlike the handle overloads, this does not touch the timestamps; a non-empty request set alone
 * forces the next pass.
 */
public void addCache(String fileName) {

	synchronized (m_polledRequestStatusCache) {
		m_polledRequestStatusCache.add (fileName);
	}
}

public void addCache(Collection<String> addedFiles) {

	synchronized (m_polledRequestStatusCache) {
		m_polledRequestStatusCache.addAll(addedFiles);
	}
}

/**
 * Also moves the last-update time forward, which delays the next event-only pass.
 */
public void returnCache(Collection<String> addedFiles) {

	synchronized (m_returnedFiles) {
		m_returnedFiles.addAll(addedFiles);
	}

	synchronized (this) {
		m_lastUpdatedTimeMSecs = System.currentTimeMillis();
	}
}

/**
 * Searches every loaded configuration of every sandbox, and each match overwrites the last, so the
 * final match wins. The result is null when the item is not loaded anywhere.
 */
private String getFilePath(List<ISandbox> sandboxes, IVersionableHandle vh) throws FileSystemException {

	String retval = null;

	for (int sbIdx = 0; sbIdx < sandboxes.size(); sbIdx++) {

		ISandbox currSB = sandboxes.get(sbIdx);

			//always take a fresh list of loaded configurations here
		List<LoadedConfigurationDescriptor> lcl = new ArrayList<LoadedConfigurationDescriptor>();
		// The comment asks for a fresh list, so configurations loaded since the last pass are
		// seen.
		lcl.addAll(currSB.allLoadedConfigurations(null));

		for (int lcidx = 0; lcidx < lcl.size(); lcidx++) {

			LoadedConfigurationDescriptor currLcd = lcl.get(lcidx);

			if (currLcd != null) {
				IShareable sh = currSB.findShareable(currLcd.getConnectionHandle(), currLcd.getComponentHandle(),vh, null);

				if ((sh != null) && (sh.getFullPath() != null)) {
					retval = sh.getFullPath().toOSString().replace("/", File.separator);
				}
			}
		}
	}

	return retval;
}

/**
 * Changes whose item is not found in any registered sandbox are skipped, so the set can be smaller
 * than the change list.
 */
private Set<String> getFilePaths(IChangeSet changeSet) throws FileSystemException {

	Set<String> retval = new HashSet<String>();

	ISharingManager sharingManager = FileSystemCore.getSharingManager();
	List<ISandbox> sandboxes = new ArrayList<ISandbox>();
	sandboxes.addAll(sharingManager.getRegisteredSandboxes());
	List<IChange> changes = changeSet.changes();

	for (IChange change : changes) {

		IVersionableHandle vh = change.item();
		String fileName = getFilePath(sandboxes, vh);

		if (fileName != null) {
			retval.add(fileName);
		}
	}

	return retval;
}

 /**
  * For a deliver, the change set reaches the stream that contains its component. Each changed item
  * is then resolved in every loaded workspace that flows to that stream, so those local copies
  * also get refreshed. Streams in that list are skipped.
  */
 public Set<String> getFilesFromLoadedWorkspacesSubmittingToStream(ITeamRepository repository,IWorkspace workspace, IChangeSet changeSet,IProgressMonitor monitor) throws TeamRepositoryException {

	Set<String> retval = new HashSet<String>();

	IComponentHandle componentHandle = changeSet.getComponent();
	IWorkspace stream = null;
	IWorkspaceConnection streamCandidate  = Utils.getStream(repository, workspace,componentHandle,true);

	if(streamCandidate !=null) {
		stream = streamCandidate.getResolvedWorkspace();
	}

	// No stream or no resolved workspace gives an empty result.
	if(stream == null) {	// no stream containing this component
		return retval;
	}

    List<IWorkspace> workspaceSubmittingToStream=Utils.findLoadedWorkspacesSubmittingToStream(stream,componentHandle,monitor);
	List<IChange> changes = changeSet.changes();

	for (Iterator<IChange> changeIter = changes.iterator(); changeIter.hasNext(); ) {

		IChange change = changeIter.next();
		IVersionableHandle versionableHandle = change.item();

		for (Iterator<IWorkspace> workspaceIter = workspaceSubmittingToStream.iterator(); workspaceIter.hasNext(); ) {

			IWorkspace tracedWorkspace = workspaceIter.next();

			if(tracedWorkspace.isStream() == false) {	// no point handling streams

				String fileName=Utils.getVersionablePathInSandbox(tracedWorkspace, componentHandle ,versionableHandle);

				if(fileName !=null) {
					fileName = fileName.replace("/", File.separator);
					retval.add(fileName);
				}
			}
		}
	}

	return retval;
}

/**
 * Creates and caches a FileInfo on the first request, storing it under the name with the platform
 * separator.
 */
public FileInfo getFileInfo(String fileName) {

	FileInfo retval = m_fileInfoCache.get(fileName);

	if (retval == null) {

		String fileNameWithCorrectSep = fileName.replace('/', File.separatorChar);
		retval = new FileInfo(fileNameWithCorrectSep);
		m_fileInfoCache.put(fileNameWithCorrectSep, retval);
	}

	return retval;
}

/**
 * Each handle cache is copied and cleared under its own lock, so events can keep arriving while
 * the slower server lookups run on the copy.
 */
public Set<String> getFilesToUpdate(IProgressMonitor monitor, boolean handleEventsOnly) throws TeamRepositoryException {

	Set<String> retval = new HashSet<String>();

	Map<String, ServerData> changeSetHandlesCache = new HashMap<String, ServerData>();
	Map<String, ServerData> itemHandleCache = new HashMap<String, ServerData>();

	synchronized (m_changeSetHandlesCache) {
		changeSetHandlesCache.putAll(m_changeSetHandlesCache);
		m_changeSetHandlesCache.clear();
	}

	synchronized (m_itemHandleCache) {
		itemHandleCache.putAll(m_itemHandleCache);
		m_itemHandleCache.clear();
	}

	synchronized (this) {
		m_lastUpdatedTimeMSecs = System.currentTimeMillis();
	}

	Set<String> keys = changeSetHandlesCache.keySet();

	for (String key : keys) {

		ServerData serverData = changeSetHandlesCache.get(key);
		// Only the first token, the item UUID, is read back; the workspace and component come from
		// the stored ServerData.
		StringTokenizer st = new StringTokenizer(key);
		UUID uuid = UUID.valueOf(st.nextToken());
		ITeamRepository repository = serverData.getRepository();

		IChangeSetHandle csh = (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(repository, uuid, null);
		// A change set that cannot be fetched adds no files.
		IChangeSet cs = Utils.getCompleteItemTryCache(repository, csh, IChangeSet.class);

		if (cs != null) {

			Set<String> filePaths = getFilePaths(cs);
			retval.addAll(filePaths);

			if (serverData.isDeliverEvent()) {

				Set<String> filesFromLoadedWorkspacesSubmittingToStream = getFilesFromLoadedWorkspacesSubmittingToStream(repository, serverData.getWorkspace(),cs,monitor);

				for (String fileName: filesFromLoadedWorkspacesSubmittingToStream) {
					retval.add(fileName);
				}
			}
		}
	}

	keys = itemHandleCache.keySet();

	for (String key : keys) {

		ServerData serverData = itemHandleCache.get(key);
		StringTokenizer st = new StringTokenizer(key);

		UUID uuid = UUID.valueOf(st.nextToken());

		try {
			// The handle is built as a file item without a repository; the workspace and component
			// come from the stored ServerData.
			IVersionableHandle vh = (IVersionableHandle) IFileItem.ITEM_TYPE.createItemHandle(uuid, null);
			IWorkspace workspace = serverData.getWorkspace();
			IComponentHandle componentHandle = serverData.getComponentHandle();
			String fileName = Utils.getVersionablePathInSandbox(workspace, componentHandle, vh);
			if (fileName != null) {
				retval.add(fileName);
			}
		} catch (TeamRepositoryException e) {
			e.printStackTrace();
		}
	}

	// The filter applies only to files derived from events; requested, shutting-down and returned
	// files are added after it.
	validateFilesAgainstRhapsodyConnections(retval);

	if (handleEventsOnly == false) {
		synchronized (m_polledRequestStatusCache) {
			retval.addAll(m_polledRequestStatusCache);
			m_polledRequestStatusCache.clear();
		}

		synchronized (m_notifyShuttingDown) {
			retval.addAll(m_notifyShuttingDown);
		}
	}

	// Added to every pass, event-only or full, and never cleared here.
	retval.addAll(m_returnedFiles); 	// Returned files that are persisted

	return retval;
}

/**
 * Prints each file name, or a single notice when the set is empty.
 */
private void printFilesToUpdate(Set<String> filesToUpdate) {

	for (String fileToUpdate : filesToUpdate)
		System.out.println ("update: " + fileToUpdate);

	if (filesToUpdate.size() == 0) {
		System.out.println("Empty files to update");
	}
}

public void run() {

	// An exception in a pass is logged and the loop continues; the one-second sleep runs only
	// after a pass that succeeds.
	while (m_shutdown == false) {

		try {
			calculateAndSendUpdate ("run");

			try {
				Thread.sleep(SLEEP_DURATION_MSECS);
			} catch (InterruptedException e) {
		        e.printStackTrace();
			}
		}
		catch (Exception e) {
			Utils.logException("com.ibm.rational.rhapsody.rtc.integration", "Polling thread exception", 1, e);
		}
	}
}

private void calculateAndSendUpdate(String callerMethodName) throws TeamRepositoryException {

	int calledFrom = CALLED_FROM_UNKNOWN;

	if (callerMethodName.equals("run")) {
		calledFrom = CALLED_FROM_RUN;

		if (m_shutdown == true) {
			return;
		}
	}
	else if (callerMethodName.equals("shutdown")) {
		calledFrom = CALLED_FROM_SHUTDOWN;
	}

	long currentTimeMSecs = System.currentTimeMillis();
	boolean needUpdate = false;
	boolean timeFromLastUppdatePassed = false;
	boolean timeFromFirstUpdatePassed = false;
	boolean handleEventsOnly = false;

	synchronized (this) {
		// With the default of 2500, an event-only pass is due when the last insertion is more than
		// 2500 ms old, or the first one is more than 5000 ms old. For example, events every second
		// starting at t=0 are flushed after t=5000.
		timeFromLastUppdatePassed = ((currentTimeMSecs - m_lastUpdatedTimeMSecs) > THRESHOLD_FROM_LAST_UPDATE_MSECS);
		timeFromFirstUpdatePassed = ((currentTimeMSecs - m_firstInsertionTimeMSecs) > 2*THRESHOLD_FROM_LAST_UPDATE_MSECS);

		// Passing true makes pending returned files alone enough to start an event-only pass.
		if ((timeFromLastUppdatePassed || timeFromFirstUpdatePassed) && (!areCachesEmpty(true))) {
			needUpdate = true;
			handleEventsOnly = true;
		}
	}

	// Pending requests or shutdown notices turn the pass into a full update, even when the timing
	// check already chose an event-only one.
	synchronized (m_polledRequestStatusCache) {
		if (m_polledRequestStatusCache.isEmpty() == false) {
			needUpdate = true;
			handleEventsOnly = false;
		}
	}

	synchronized (m_notifyShuttingDown) {
		if (m_notifyShuttingDown.isEmpty() == false) {
			needUpdate = true;
			handleEventsOnly = false;
		}
	}

	if (needUpdate || (calledFrom == CALLED_FROM_SHUTDOWN)) {

		Set<String> filesToUpdate = getFilesToUpdate(null, handleEventsOnly);

		Map<String, Integer> toUpdate = new HashMap<String, Integer>();
		Map<String, IComponentSyncContext[]> componentSyncContextsMap = new HashMap<String, IComponentSyncContext[]> ();
		int index = 0;
		TimeDiffLogger timeDiffLogger = TimeDiffLogger.getInstance();

		timeDiffLogger.startItem("Loop get status");

		for (String fileToUpdate : filesToUpdate) {

			// status stays unknown unless queried from the polling thread
			int status = CMStatus.STATUS_NOT_CONNECTED;

			if (calledFrom == CALLED_FROM_RUN) {
				status = RhpCMListener.onGetStatus(fileToUpdate, componentSyncContextsMap);
			}

			// Statuses marked irrelevant are left out and do not count toward the batch size.
			if (status != CMStatus.STATUS_IRRELEVANT) {
				++index;
				toUpdate.put(fileToUpdate.replace('/', File.separatorChar), status);

				// With a size of 50, files 1 to 50 are sent when the 50th is added, and a fresh
				// map starts. The remainder goes out after the loop. The size must be positive,
				// because zero makes this modulo throw.
				if ((index % m_statusMessageSize) == 0) {
					OnlineDataManager.getInstance().notifyItemsChangedStatus(toUpdate);
					toUpdate = new HashMap<String, Integer>();
				}
			}
		}

		timeDiffLogger.endItem("Loop get status");
		timeDiffLogger.printTotals();

		if (!toUpdate.isEmpty()) {
			// Only this final batch's result, the files whose status did not change, feeds
			// m_returnedFiles.
			Set<String> filesWithUnchangedStatus = OnlineDataManager.getInstance().notifyItemsChangedStatus(toUpdate);

			if (handleEventsOnly == true) {

				Set<String> tempNewReturningFiles = new HashSet<String> ();

				if (filesWithUnchangedStatus != null)
				for (String fileName : filesWithUnchangedStatus) {

					if (!m_returnedFiles.contains(fileName)) {
						tempNewReturningFiles.add(fileName);
					}
				}

				// The set is replaced, not merged. A file that stays unchanged in one event-only
				// pass is kept, but if it stays unchanged in the next one too, it is dropped.
				m_returnedFiles = tempNewReturningFiles;
			}
		}
	}
}

/**
 * Builds one log message with a line for each file and its status code.
 */
private void logUpdatedFiles(Map<String, Integer> toUpdate) {

	String message = "Calling notifyItemsChangedStatus for files:\n" +
			         "============================================\n";

	Set<String> fileNames = toUpdate.keySet();

	for (String fileName : fileNames) {
		message += fileName + " " + toUpdate.get(fileName) + "\n";
	}

	Utils.logInfo(message);
}

private void validateFilesAgainstRhapsodyConnections(Set<String> filesToUpdate) {

	// drop files that Rhapsody has not requested
	for (Object fileToUpdate : filesToUpdate.toArray()) {

		if (!RhpCMListener.isFileRequestedByRhapsody((String) fileToUpdate)) {
			filesToUpdate.remove(fileToUpdate);
		}
	}
}

/**
 * Sets the batch size for later passes; it is static, so it applies to the singleton whether or
 * not it exists yet.
 */
public static void setStatusMessageSize(int statusMessageSize) {
	m_statusMessageSize  = statusMessageSize;
}

}
