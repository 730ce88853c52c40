package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.async.AsyncPublishDiagramsToServer;
import com.ibm.rational.rhapsody.rtc.integration.internal.history.HistoryUILauncher;
import com.ibm.rational.rhapsody.rtc.integration.internal.jobs.AbsRhpUnitHandlerJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.lock.LockJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.lock.UnlockJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.FullItemStatusUpdateMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.messages.IUpdateMessage;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.CMStatus;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.CachePollingRunnable;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.LocateInPendingChangesJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.StatusPollingRunnable;
import com.ibm.rational.rhapsody.rtc.integration.internal.performance.TimeDiffLogger;
import com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles.LocateInRepositoryFilesJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.AfterSaveJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.AssociateChangeRequestsJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Constants;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.FileInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.FileWithChangeSetCommentInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.HttpResponseContent;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.LocalData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.ReportedExceptionData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.SandboxException;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.UnitInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.transport.TeamServiceException;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPUnit;
import com.torlavex.rhapsody.core.RPRTCListener;
import com.torlavex.rhapsody.core.RhapsodyAppServer;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.FrameworkUtil;

/**
 * The Rhapsody connection listener. An instance of this class is used to
 * receive notifications from a connected Rhapsody application.
 * 
 */
public class RhpCMListener extends RPRTCListener implements Runnable,
		IRhapsodyConnection {

	private static final String BACK_SLASH_3_SEPARATOR = "\u0003"; //$NON-NLS-1$
	enum ApplicationConnectionStatus {
		NotConnected, Connected, DuringDisconnect, IncompatibleAPIVersion
	};

	private static final String STREAM_PATH_SEGMENT = "rtcoslc/scm/config/s/"; //$NON-NLS-1$
	private static final String OSLC_CONFIG_CONTEXT = "oslc_config.context"; //$NON-NLS-1$
	private static final String RESOURCE_RMM_PATH_SEGMENT = "resource-rmm/"; //$NON-NLS-1$
	private static Map<String, RhpCMListener> alreadyConnected = new HashMap<String, RhpCMListener>();
	private static List<String> incompatibleAPIVersion = new ArrayList<String>();
	private static List<String> duringDisconnect = new ArrayList<String>();
	private static Thread discoveryLoopThread = null;
	/**
	 * The list of updates that need to be applied to Rhapsody
	 */
	private List<IUpdateMessage> m_updateMessages = new ArrayList<IUpdateMessage>();

	/**
	 * The thread running this object
	 */
	private Thread m_listenerThread = null;
	/**
	 * The listener for Rhapsody events
	 */
	private RhpApplicationListener m_rhpApplicationListener = null;
	/**
	 * The connection string for this listener.
	 */
	private String m_connString;
	/**
	 * The Rhapsody application used to list on from this object
	 */
	private IRPApplication m_myApp;

	private volatile boolean m_runMainMessageHandlingLoop = true;
	private static boolean m_stopMainDiscoveryLoopThread = false;
	
	private ArrayList<UnitInfo> pendingCheckinList;
	private ArrayList<UnitInfo> deletedFoldersList;
	private ArrayList<FileWithChangeSetCommentInfo> pendingAdditionalFilesCheckinList;
	private boolean m_disableDeliverForNextOperation = false;
	private int m_statusPollingTimeout = 30;
	private StatusPollingRunnable m_statusPollingRunnable = null;	
	private Thread m_statusPollingThread = null;
	
	private Map<String, Integer> m_updatedFiles = new HashMap<String, Integer>();

	public RhpCMListener(String connString) {
		
		pendingCheckinList = new ArrayList<UnitInfo>();
		pendingAdditionalFilesCheckinList=new ArrayList<FileWithChangeSetCommentInfo>();
		deletedFoldersList = new ArrayList<UnitInfo>();
		m_connString = connString;
	}

	public String getConnectionString() {
		return m_connString;
	}

	public IRPApplication getIRPApplication() {
		return m_myApp;
	}

	private static RhpCMListener createNewRhpCMListener(final String connString) {
		RhpCMListener t = new RhpCMListener(connString);

		if (Utils.showThreadNames()) {
			t.m_listenerThread = new Thread(t, "Rhapsody connection " //$NON-NLS-1$
							+ connString);
		} else {
			t.m_listenerThread = new Thread(t);
		}
		t.m_listenerThread.start();

		return t;
	}

	/**
	 * 
	 * <p>
	 * Title: mainDiscoveryLoopThread
	 * </p>
	 * <p>
	 * Description: The main discovery loop. Runs in a separate thread and looks
	 * for Rhapsody instances that are running. When it discovers a new running
	 * instance it creates a new RhpCMListener object for it.
	 * </p>
	 */
	public static void launchMainDiscoveryLoopThread() {
		Runnable mainDiscoveryLoopRunnable = new Runnable() {
			public void run() {
				while (!m_stopMainDiscoveryLoopThread) {
					// Sleep for 2 seconds
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
					}

					// let's find out if we have new running Rhapsody
					List connStrs = RhapsodyAppServer
							.getActiveRhapsodyApplicationIDList();

					List<String> myDisconnecting = new ArrayList<String>();
					
					for (int i = 0; i < connStrs.size(); i++) {
						String connStr = connStrs.get(i).toString();
						ApplicationConnectionStatus currAppConnStat = knownRhapsody(connStr);
						if (currAppConnStat == ApplicationConnectionStatus.NotConnected) {
							Utils.logInfo(NLS.bind(
											Messages.RhpCMListener_ConnectingRhapsody,
											connStr));
							RhpCMListener rhpCMListener = createNewRhpCMListener(connStr);
							addAlreadyConnected(connStr, rhpCMListener);
						} else if (currAppConnStat == ApplicationConnectionStatus.DuringDisconnect) {
							myDisconnecting.add(connStr);
						}
					}
					
					synchronized (duringDisconnect) {
						duringDisconnect.clear();
						duringDisconnect.addAll(myDisconnecting);
					}
				}
			}
		};

		if (Utils.showThreadNames()) {
			discoveryLoopThread = new Thread(mainDiscoveryLoopRunnable,
					"Rhapsody Main Discovery Loop Thread"); //$NON-NLS-1$
		} else {
			discoveryLoopThread = new Thread(mainDiscoveryLoopRunnable);
		}

		discoveryLoopThread.start();
	}

	public static ApplicationConnectionStatus knownRhapsody(String connStr) {
		ApplicationConnectionStatus retval = ApplicationConnectionStatus.NotConnected;

		synchronized (alreadyConnected) {
			if (alreadyConnected.containsKey(connStr)) {
				retval = ApplicationConnectionStatus.Connected;
			}
		}

		if (retval == ApplicationConnectionStatus.NotConnected) {
			synchronized (duringDisconnect) {
				if (duringDisconnect.contains(connStr)) {
					retval = ApplicationConnectionStatus.DuringDisconnect;
				}
			}
		}

		if (retval == ApplicationConnectionStatus.NotConnected) {
			synchronized (incompatibleAPIVersion) {
				if (incompatibleAPIVersion.contains(connStr)) {
					retval = ApplicationConnectionStatus.IncompatibleAPIVersion;
				}
			}
		}

		return retval;
	}

	public static void addAlreadyConnected(String connStr,
			RhpCMListener rhpCMListener) {
		synchronized (alreadyConnected) {
			alreadyConnected.put(connStr, rhpCMListener);
		}
	}

	public static void addIncompatibleBuildNo(String connStr) {
		synchronized (incompatibleAPIVersion) {
			incompatibleAPIVersion.add(connStr);
		}
	}

	/**
	 * 
	 * <p>
	 * Title: stopMainDiscoveryLoopThread
	 * </p>
	 * <p>
	 * Description: Stops the main discovery loop
	 * </p>
	 */
	public static void stopMainDiscoveryLoopThread() {
		m_stopMainDiscoveryLoopThread = true;
	}

	/**
	 * Shutting down all the attached Rhapsody instances
	 * 
	 * @return max timeout for all Rhapsody instances
	 */
	public static int informAllShuttingDown() {
		List<RhpCMListener> connectedListeners = new ArrayList<RhpCMListener>();
		synchronized (alreadyConnected) {
			connectedListeners.addAll(alreadyConnected.values());
		}

		int retVal = -1;
		for (int i = 0; i < connectedListeners.size(); i++) {
			try {
				int currRetVal = connectedListeners.get(i).informShuttingDown();
				if (currRetVal > retVal) {
					retVal = currRetVal;
				}
			} catch (Exception e) {
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						"Error informing shutting down listener", //$NON-NLS-1$
						1, e);
			}
		}
		return retVal;
	}

	/**
	 * Detaches all the attached Rhapsody instances
	 */
	public static void detachAllConnectedRhapsody() {
		List<RhpCMListener> connectedListeners = new ArrayList<RhpCMListener>();
		synchronized (alreadyConnected) {
			connectedListeners.addAll(alreadyConnected.values());
		}

		for (int i = 0; i < connectedListeners.size(); i++) {
			try {
				connectedListeners.get(i).detachRhapsody();
			} catch (Exception e) {
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						"Error detaching listener", 1, e); //$NON-NLS-1$
			}
		}
	}

	public String getId() {
		return null;
	}

	/**
	 * Gets the CM status of the given file
	 * 
	 * @param fileName
	 *            The file to get the status of.
	 * @param componentSyncContextsMap
	 *            The component sync contexts
	 * @return the status of the file
	 */
	public static int onGetStatus(String fileName,
			Map<String, IComponentSyncContext[]> componentSyncContextsMap) {
		return onGetStatus(new FileInfo(fileName), componentSyncContextsMap);
	}

	public static int onGetStatus(FileInfo fileInfo,
			Map<String, IComponentSyncContext[]> componentSyncContextsMap) {

		int result = CMStatus.STATUS_NOT_CONNECTED;
		
		String fullFileName = fileInfo.getFullFileName();
		
		try {
			TimeDiffLogger timeDiffLogger = TimeDiffLogger.getInstance();
			timeDiffLogger.startItem("Utils.isInSandbox");
			boolean isInSandbox = Utils.isInSandbox(fullFileName);
			timeDiffLogger.endItem("Utils.isInSandbox");
			
			if (isInSandbox) {
				timeDiffLogger.startItem("getLocalData");
				LocalData ld = Utils.getLocalData(fileInfo.getCurrentDirectoryWithSlashes(),
																fileInfo.getFileName());
				timeDiffLogger.endItem("getLocalData");
				IShareable shareable = ld.getShareable();
				
				timeDiffLogger.startItem("shareable.getShare");
				IShare share = shareable.getShare(null);
				timeDiffLogger.endItem("shareable.getShare");
				
				if (share != null) {
					timeDiffLogger.startItem("share.getSharingDescriptor");
					ISharingDescriptor shringDescriptor = share
							.getSharingDescriptor();
					timeDiffLogger.endItem("share.getSharingDescriptor");
					timeDiffLogger.startItem("shringDescriptor.getConnectionHandle");
					IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) shringDescriptor
							.getConnectionHandle();
					timeDiffLogger.endItem("shringDescriptor.getConnectionHandle");
					timeDiffLogger.startItem("shringDescriptor.getComponent");
					IComponentHandle componentHandle = shringDescriptor
							.getComponent();
					timeDiffLogger.endItem("shringDescriptor.getComponent");
					timeDiffLogger.startItem("CMStatus.getStatus");
					result = CMStatus.getStatus(workspaceHandle,
							componentHandle, shareable,
							componentSyncContextsMap);
					timeDiffLogger.endItem("CMStatus.getStatus");
				}
			} else {
				result = CMStatus.STATUS_IRRELEVANT;
			}
		} catch (Exception ex) {
			String message = NLS.bind(Messages.RhpCMListener_OnGetStatusError,
					fullFileName);
			Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					message, 3, ex);
		}
		return result;
	}

	/**
	 * Gets the CM status of the given unit and adds it to the status polling
	 * 
	 * @param pUnit
	 *            The file to get the status of
	 * @return the status of the unit
	 */
	public int onGetStatus(IRPUnit pUnit) {
		UnitInfo unitInfo = new UnitInfo(pUnit);
		m_statusPollingRunnable.add(unitInfo.getFullFileName(), false);
		return onGetStatus(unitInfo, null);
	}

	/**
	 * 
	 * <p>
	 * Title: GetFileUUID
	 * </p>
	 * <p>
	 * Description: Get the info about the given file name
	 * </p>
	 * 
	 * @param units
	 *            - File name of item to get its UUID
	 * @return - the file UUID information
	 */
	public String getFileUUID(String units) {
		return "RTC*REPLY\u007f"+processGetFileUUID(units); //$NON-NLS-1$
	}

	private String processGetFileUUID(String units) {
		String[] unitsArray = units.split(BACK_SLASH_3_SEPARATOR);

		try {
			List<String> unitsList = new ArrayList<String>();
			for (int i = 0; i < unitsArray.length; i++) {
				String currUnitFileName = unitsArray[i].trim();
				unitsList.add(currUnitFileName);
			}

			LocalData[] lds = Utils.getVersionableUnitsPaths(unitsList);
			StringBuffer retString = new StringBuffer();

			boolean allNull = true;
			if (lds != null) {
				for (int i = 0; i < lds.length; i++) {
					if ((lds[i] != null) && (lds[i].getShareable() != null)) {
						allNull = false;
						retString.append(lds[i].getShareable().getFullPath()
								.toOSString());
						retString.append(BACK_SLASH_3_SEPARATOR);
						IVersionableHandle sv = lds[i]
								.getShareable().getVersionable(null);
						retString.append(sv != null ? sv.getItemId()
								.getUuidValue() : ""); //$NON-NLS-1$
						retString.append("\u0004"); //$NON-NLS-1$
					}
				}
			}

			if (!allNull) {
				return retString.toString();
			} else {
				return "//**NOT**FOUND**//"; //$NON-NLS-1$
			}
		} catch (Exception ex) {
			String message = NLS.bind(Messages.RhpCMListener_OnGetFileUUIDError,
					"Units: " + units); //$NON-NLS-1$
			Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					message, 3, ex);

			return "//**NOT**FOUND**//"; //$NON-NLS-1$
		}
	}

	private void launchRhpUnitHandlerJob(AbsRhpUnitHandlerJob job) {
		final String connString = m_connString;
		job.addJobChangeListener(new IJobChangeListener() {

			@Override
			public void sleeping(IJobChangeEvent event) {

			}

			@Override
			public void scheduled(IJobChangeEvent event) {

			}

			@Override
			public void running(IJobChangeEvent event) {

			}

			@Override
			public void done(IJobChangeEvent event) {
				List<ReportedExceptionData> exceptions = job.getExceptions();
				if ((exceptions != null) && (!exceptions.isEmpty())) {
					OnlineDataManager.getInstance().notifyException(exceptions,
							connString);
				}
			}

			@Override
			public void awake(IJobChangeEvent event) {

			}

			@Override
			public void aboutToRun(IJobChangeEvent event) {

			}
		});

		job.schedule();
	}

	/**
	 * Locates the given file in the pending changes
	 * 
	 * @param path
	 * @param fileName
	 * @return false if the file is not in a relevant sandbox
	 */
	private boolean onLocateInPendingChanges(String path, String fileName) {
		
		if (!Utils.checkIfCurrentSandboxIsRelevant(path, fileName)) {
			return false;
		}
		LocateInPendingChangesJob job = new LocateInPendingChangesJob(path, fileName);
		launchRhpUnitHandlerJob(job);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Title: onLocateInPendingChanges
	 * </p>
	 * <p>
	 * Description: Locate the given unit in the pending changes
	 * </p>
	 * 
	 * @param pUnit
	 * @return false if the unit is not in a relevant sandbox
	 */
	public boolean onLocateInPendingChanges(IRPUnit pUnit) {
		String path = pUnit.getCurrentDirectory();
		String fileName = pUnit.getFilename();
		
		return onLocateInPendingChanges(path, fileName);
	}

	/**
	 * Locates the given file in the repository files
	 * 
	 * @param path
	 * @param fileName
	 * @return false if the file is not in a relevant sandbox
	 */
	private boolean onLocateInRepositoryFiles(String path, String fileName) {
		
		if (!Utils.checkIfCurrentSandboxIsRelevant(path, fileName)) {
			return false;
		}
		LocateInRepositoryFilesJob job = new LocateInRepositoryFilesJob(path, fileName);
		launchRhpUnitHandlerJob(job);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Title: onLocateInRepositoryFiles
	 * </p>
	 * <p>
	 * Description: Locate the given unit in the repository files
	 * </p>
	 * 
	 * @param pUnit
	 * @return false if the unit is not in a relevant sandbox
	 */
	public boolean onLocateInRepositoryFiles(IRPUnit pUnit) {
		String path = pUnit.getCurrentDirectory();
		String fileName = pUnit.getFilename();
		
		return onLocateInRepositoryFiles(path, fileName);
	}

	/**
	 * Locks the given file
	 * 
	 * @param path
	 * @param fileName
	 * @return false if the file is not in a relevant sandbox
	 */
	private boolean onLock(String path, String fileName) {
		
		if (!Utils.checkIfCurrentSandboxIsRelevant(path, fileName)) {
			return false;
		}
		
		LockJob job = new LockJob(path, fileName);
		launchRhpUnitHandlerJob(job);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Title: onLock
	 * </p>
	 * <p>
	 * Description: Lock the given file
	 * </p>
	 * 
	 * @param pUnit
	 * @return false if the unit is not in a relevant sandbox
	 */
	public boolean onLock(IRPUnit pUnit) {
		String path = pUnit.getCurrentDirectory();
		String fileName = pUnit.getFilename();
		
		return onLock(path, fileName);
	}
	
	public boolean onShowHistory(String path, String fileName) {
		
		// check if the sandbox is relevant
		if (!Utils.checkIfCurrentSandboxIsRelevant(path, fileName)) {
			return false;
		}

		Display.getDefault().asyncExec(new HistoryUILauncher(path, fileName, m_connString));
		return true;
	}

	public boolean onShowHistory(IRPUnit pUnit) {
		String path = pUnit.getCurrentDirectory();
		String fileName = pUnit.getFilename();
		
		return onShowHistory(path, fileName);
	}
	
	/**
	 * Unlocks the given file
	 * 
	 * @param path
	 * @param fileName
	 * @return false if the file is not in a relevant sandbox
	 */
	private boolean onUnlock(String path, String fileName) {
		
		if (!Utils.checkIfCurrentSandboxIsRelevant(path, fileName)) {
			return false;
		}
		
		UnlockJob job = new UnlockJob(path, fileName);
		launchRhpUnitHandlerJob(job);
		return true;
	}

	/**
	 * 
	 * <p>
	 * Title: onUnlock
	 * </p>
	 * <p>
	 * Description: Unlock the given file
	 * </p>
	 * 
	 * @param pUnit
	 * @return false if the unit is not in a relevant sandbox
	 */
	public boolean onUnlock(IRPUnit pUnit) {
		String path = pUnit.getCurrentDirectory();
		String fileName = pUnit.getFilename();
		
		return onUnlock(path, fileName);
	}

	/**
	 * Handles an update to Rhapsody's state
	 * 
	 * @param updateMessage
	 *            The message
	 */
	private void updateRhapsody(IUpdateMessage updateMessage) {
		if (m_runMainMessageHandlingLoop) {
			try {
				String cmd = updateMessage.getRhapsodyExecuteCommandCall();
				IRPCollection arguments = updateMessage
						.getArguments(m_myApp);
				m_myApp.executeCommand(cmd, arguments, null);	
			} catch (RuntimeException e) {
				// Might just be catching exception while Rhapsody is shutting down!
				List connectionStrings = RhapsodyAppServer.getActiveRhapsodyApplicationIDList();
				if (connectionStrings.contains(m_connString)) {
					Utils.logException(
							"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
							"Main Rhapsody Listener loop : " + m_connString, 1, e); //$NON-NLS-1$
				} else {
					m_rhpApplicationListener.beforeApplicationClosed();
				}
			} 
		}
	}

	/**
	 * notifies the listener with the given update message.
	 * 
	 * @param updateMessage
	 *            The message
	 */
	public void notify(IUpdateMessage updateMessage) {
		synchronized (m_updateMessages) {
			m_updateMessages.add(updateMessage);
			m_updateMessages.notify();
		}
	}

	/**
	 * Gets the next update message to handle.
	 * 
	 * @return the next update message to handle
	 */
	private IUpdateMessage getUpdateMessage() {
		IUpdateMessage message;
		synchronized (m_updateMessages) {
			while (m_updateMessages.size() == 0 && m_runMainMessageHandlingLoop) {
				try {
					m_updateMessages.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (m_updateMessages.size() == 0) {
				return null;
			}
			message = m_updateMessages.remove(m_updateMessages.size() - 1);
		}
		return message;
	}

	/**
	 * The main message handler for this Rhapsody instance's updates
	 */
	private void mainMessageHandlingLoop() {
		while (m_runMainMessageHandlingLoop) {
			updateRhapsody(getUpdateMessage());
		}
	}
	
	private void updateStatusPollingTimeout() {
		IRPProject rhpProject = m_myApp.activeProject();
		if (rhpProject != null) {
			try {
				String statusPollingTimeout = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.StatusPollingTimeout"); //$NON-NLS-1$
				m_statusPollingTimeout = Integer.parseInt(statusPollingTimeout);
				//Pass the updated timeout to the status polling runnable
				m_statusPollingRunnable.setStatusPollingTimeout(m_statusPollingTimeout);
			} catch (Exception e) {
			}
		}
	}

	private void updateStatusMessageSize() {
		IRPProject rhpProject = m_myApp.activeProject();
		if (rhpProject != null) {
			try {
				String statusMessageSizePropertyValue = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.StatusMessageSize"); //$NON-NLS-1$
				int statusMessageSize  = Integer.parseInt(statusMessageSizePropertyValue);
				if (statusMessageSize > 0) {
					CachePollingRunnable.setStatusMessageSize(statusMessageSize);
				}
			} catch (Exception e) {
			}
		}
	}

	private void notifyRefreshBrowser() {
		IUpdateMessage updateMessage = new FullItemStatusUpdateMessage();
		notify(updateMessage);
		
	}
	
	@Override
	public void run() {
		try {
			
			// There are times when the getActiveRhapsodyApplicationByID will fail.
			// so try 20 times with a sleep(50) between each
			// this way we could not get stuck on an endless loop...
			m_myApp = null;
			int retries = 0;
			while ((m_myApp == null) && (retries < 20)) {
				try {
					synchronized (RhpCMListener.class) {
						m_myApp = RhapsodyAppServer
								.getActiveRhapsodyApplicationByID(m_connString);
					}
				} catch (Exception gaae) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
					}
					retries++;
					Utils.verboseLogException(
							"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
							"run : Get active application by id failed", 1, gaae); //$NON-NLS-1$
				}
			}
	
			if (m_myApp != null) {
				/* Don't connect to a Rhapsody whose API version is incompatible */
				String[] pluginVersionStrings = Utils.getRhapsodyVersionStrings();
				String[] rhapsodyVersionStrings = Utils.getRhapsodyAndAPIVersionStrings(m_myApp);
				boolean okToConnectRhapsody = false; // Default is no
				boolean returnValueFromRTCIntegrationPluginIsCorrect = (pluginVersionStrings != null) && 
						(pluginVersionStrings.length == 2) && 
						(pluginVersionStrings[0] != null) && 
						(pluginVersionStrings[1] != null);

				String rhapsodyFullVersion = "";
				String RTCIntegrationFullVersion = "";
				
				if (returnValueFromRTCIntegrationPluginIsCorrect) {

					RTCIntegrationFullVersion = pluginVersionStrings[0] + "." + pluginVersionStrings[1];
					boolean returnValueFromRhapsodyIsCorrect = (rhapsodyVersionStrings != null) && 
							(rhapsodyVersionStrings.length == 2) && 
							(rhapsodyVersionStrings[0] != null) && 
							(rhapsodyVersionStrings[1] != null);
					if (!returnValueFromRhapsodyIsCorrect) {
						okToConnectRhapsody = true;
					} else {
						rhapsodyFullVersion = rhapsodyVersionStrings[0] + "." + rhapsodyVersionStrings[1];
						okToConnectRhapsody = (pluginVersionStrings[0].equals(rhapsodyVersionStrings[0]) &&
								pluginVersionStrings[1].equals(rhapsodyVersionStrings[1]));
					}
					// if exact match is less essential as long as compatible API numbers
					if (!okToConnectRhapsody) {
						double pluginVer=0, rhpApiVer=-1;
						
						try {
							pluginVer = Utils.getAPIVersion(pluginVersionStrings[0], pluginVersionStrings[1]);
							rhpApiVer = Utils.getAPIVersion(rhapsodyVersionStrings[0], rhapsodyVersionStrings[1]);
							okToConnectRhapsody = (pluginVer >= rhpApiVer);
						}  
						catch (NumberFormatException e) {
							// Just don't set okToConnectRhapsody = true
						}
					}
				}
				if (!okToConnectRhapsody) {
					removeFromAlreadyConnected(m_connString);
					addIncompatibleBuildNo(m_connString);

					String apiVerStr = "" + pluginVersionStrings[0]
							+ "." + pluginVersionStrings[1];

					String rhpApiVerStr = "" + rhapsodyVersionStrings[0]
							+ "." + rhapsodyVersionStrings[1];

					String[] bindings = { m_connString,
							rhpApiVerStr,
							apiVerStr };
					
					String errorMessage = NLS.bind(
							Messages.MismatchedAPIVersions,
							bindings);
					Utils.logInfo(errorMessage);

					// ask Rhapsody to report
					IRPCollection args = m_myApp.createNewCollection();
					args.setSize(1);
					args.setString(1, apiVerStr);

					m_myApp.executeCommand(
							"ReportRTCAPIIncompatibleVersions", //$NON-NLS-1$
							args, null);
					return;
				} else {
					m_statusPollingRunnable = new StatusPollingRunnable(m_statusPollingTimeout);	
					if (Utils.showThreadNames()) {
						m_statusPollingThread = new Thread(m_statusPollingRunnable, "Status Polling Thread"); //$NON-NLS-1$
					} else {
						m_statusPollingThread = new Thread(m_statusPollingRunnable);
					}
					connect(m_myApp);
					m_rhpApplicationListener = new RhpApplicationListener(this,
							m_myApp);
					m_rhpApplicationListener.connect(m_myApp);
					if (!rhapsodyFullVersion.isEmpty()) {
						String[] bindings = { RTCIntegrationFullVersion, m_connString, rhapsodyFullVersion };
						String infoMessage = NLS.bind(
								Messages.RhpCMListener_ConnectingRhapsodySuccess, bindings);
						Utils.logInfo(infoMessage);						
					} else {
						String[] bindings = { RTCIntegrationFullVersion, m_connString };
						String infoMessage = NLS.bind(
								Messages.RhpCMListener_ConnectingRhapsodySuccessNoRhapsodyVersion, bindings);
						Utils.logInfo(infoMessage);												
					}
	
					OnlineDataManager.getInstance().addCMListener(this);
					
					//Look for the updated timeout from Rhapsody Properties 
					//only after connecting to the Rhapsody instance
					updateStatusPollingTimeout();
					updateStatusMessageSize();
					updateAttachChangeSetToCurrentWorkItem();
					
					if (m_statusPollingTimeout > 0) {	
						m_statusPollingThread.start();
					}
					notifyRefreshBrowser();
					mainMessageHandlingLoop();
			
					disconnect();
				}
				m_myApp = null;
			} else {
				String errorMessage = NLS.bind(
						Messages.GetActiveRhapsodyApplicationByIDReturnNull,
						m_connString);
				Utils.logInfo(errorMessage);
			}
		} catch (Exception e) {
			boolean reportException = true;

			if(e instanceof RhapsodyRuntimeException) {
				String errorMessage = e.getMessage();
				if (errorMessage.contains(Messages.RhpCMListener_WrongRhapsodyRelease)) {
					reportException = false;
				} else if (errorMessage.contains(Messages.RhpCMListener_ActiveObject)) {
					reportException = false;
				}
			}			
			if (reportException) {
				Utils.logException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						Messages.RhpCMListener_GeneralExceptionOnConnect,
						3, e);
			}						
		}
	}

	private void updateAttachChangeSetToCurrentWorkItem() {
		IRPProject rhpProject = m_myApp.activeProject();
		if (rhpProject != null) {
			try {
				String associateWorkItemOnCheckIn = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.AssociateWorkItemOnCheckIn"); //$NON-NLS-1$
				String associateWorkItemURL     = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.AssociateWorkItemURL"); //$NON-NLS-1$
				OnlineDataManager.getInstance().setAssociateWorkItemOnCheckIn(associateWorkItemOnCheckIn);
				OnlineDataManager.getInstance().setAssociateWorkItemURL(associateWorkItemURL);
			} catch (Exception e) {
			}
		}		
	}

	public static void removeFromAlreadyConnected(String connStr) {
		synchronized (alreadyConnected) {
			alreadyConnected.remove(connStr);
			
			synchronized (duringDisconnect) {
				duringDisconnect.add(connStr);				
			}			
		}
	}

	@Override
	public void detachRhapsody() {
		m_statusPollingRunnable.flagEnd();
		removeFromAlreadyConnected(m_connString);
		m_runMainMessageHandlingLoop = false;
		synchronized (m_updateMessages) {
			m_updateMessages.notifyAll();
		}
	}

	public int informShuttingDown() {
		m_statusPollingRunnable.informShuttingDown();
		return m_statusPollingTimeout;
	}

	public boolean afterUnitSave(String path, String fileName, String GUID, String afterSaveAutoOperation, String csComment, boolean addToStatusPollingrunnable, boolean isDeletetedFolder) {
		
		if (!Utils.checkIfCurrentSandboxIsRelevant(path, fileName)) {
			return false;
		}

		if (!isDeletetedFolder) {
			addToPendingCheckinList(new UnitInfo(path, fileName, GUID, afterSaveAutoOperation, csComment));
						
		}else{
			addToDeletedFoldersList(new UnitInfo(path, fileName, GUID, afterSaveAutoOperation, csComment));
		}
		if (addToStatusPollingrunnable)
		{
			//replace the backslashes with slashes
			m_statusPollingRunnable.add((path.replace(File.separatorChar, '/')) +'/'+ fileName, false);
		}
		return true;
	}

	private String getUnitAutomaticOperationOnSave(IRPProject rhpProject) {
		String retval = "CheckIn"; //$NON-NLS-1$
		String checkInOnSave = "";
		try {
			checkInOnSave = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.UnitAutomaticCheckInOnSave"); //$NON-NLS-1$
		} catch (RhapsodyRuntimeException e) {
		}
		if (!checkInOnSave.equals("True")) {
			try {
				retval = rhpProject
						.getPropertyValue("ConfigurationManagement.RationalTeamConcert.UnitAutomaticOperationOnSave"); //$NON-NLS-1$
			} catch (RhapsodyRuntimeException e) {
				String message = NLS.bind(
						Messages.RefreshPendingChangesJobInfo_RhapsodyException,
						e.getMessage()); //$NON-NLS-1$
				Utils.logException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						message, 3, e);
			}
		}
		else retval = "CheckIn"; //$NON-NLS-1$
		return retval;
	}

	private String getCSComment(IRPProject rhpProject) {
		String retval = "CheckIn"; //$NON-NLS-1$
		try {
			retval = rhpProject
					.getPropertyValueConditional("ConfigurationManagement.RationalTeamConcert.UnitAutomaticChangeSetComment",null,null); //$NON-NLS-1$
		} catch (RhapsodyRuntimeException e) {
			String message = NLS.bind(
					Messages.RefreshPendingChangesJobInfo_RhapsodyException,
					e.getMessage()); //$NON-NLS-1$
			Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					message, 3, e);
		}
		return retval;
	}

	public boolean afterUnitSave(IRPUnit pUnit, boolean addToStatusPollingrunnable) {
		String path = pUnit.getCurrentDirectory();
		String fileName = pUnit.getFilename();
		String GUID = pUnit.getGUID();
		IRPProject rhpProject = pUnit.getProject();
		if (rhpProject != null) {
			String unitAutomaticOperationOnSave = getUnitAutomaticOperationOnSave(rhpProject);
			String csComment = getCSComment(rhpProject);
			afterUnitSave(path, fileName, GUID, unitAutomaticOperationOnSave, csComment, addToStatusPollingrunnable, false /*not Deleted Folder*/);			
		}
		return false;
	}
	
	public boolean afterUnitSave(IRPUnit pUnit) {
		return afterUnitSave(pUnit, true);
	}

	
	public boolean onRefreshStatus() {
		OnlineDataManager.getInstance().notifyAllOnFullUpdate();
		return true;
	}

	/**
	 * @param rhpProject
	 */
	private boolean shouldCheckin(IRPProject rhpProject) {
		boolean retval = false;
		try {
			String cmAutomaticOperationOnSave = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.UnitAutomaticOperationOnSave"); //$NON-NLS-1$
			if (cmAutomaticOperationOnSave.equals("CheckInAndDeliver") //$NON-NLS-1$
					||cmAutomaticOperationOnSave.equals("CheckIn")) { //$NON-NLS-1$
				retval = true;
			}
		} catch (RhapsodyRuntimeException e) {
			retval = false;
		}
		return retval;
	}

	/**
	 * @param rhpProject
	 */
	private boolean shouldDeliver(IRPProject rhpProject) {
		boolean retval = false;
		if (m_disableDeliverForNextOperation == false) {
			try {
				String cmAutomaticOperationOnSave = rhpProject.getPropertyValue("ConfigurationManagement.RationalTeamConcert.UnitAutomaticOperationOnSave"); //$NON-NLS-1$
				if (cmAutomaticOperationOnSave.equals("CheckInAndDeliver")) { //$NON-NLS-1$
					retval = true;
				}
			} catch (RhapsodyRuntimeException e) {
				retval = false;
			}
		}
		return retval;
	}

	/**
	 * @param shouldCheckinArg
	 * @param shouldDeliverArg
	 */
	private void afterSaveOperations(boolean shouldCheckinArg, boolean shouldDeliverArg) {
		ArrayList<UnitInfo> myPendingCheckinList = new ArrayList<UnitInfo>();	
		ArrayList<UnitInfo> myDeletedFoldersList = new ArrayList<UnitInfo>();
		ArrayList<FileWithChangeSetCommentInfo> myPendingAdditionalFilesList=new ArrayList<FileWithChangeSetCommentInfo>();
		synchronized(pendingCheckinList) {
			myPendingCheckinList.addAll(pendingCheckinList);
			pendingCheckinList.clear();	
		}
		
		synchronized(pendingAdditionalFilesCheckinList) {
			myPendingAdditionalFilesList.addAll(pendingAdditionalFilesCheckinList);
			pendingAdditionalFilesCheckinList.clear();	
		}
		
		synchronized(deletedFoldersList) {
			myDeletedFoldersList.addAll(deletedFoldersList);
			deletedFoldersList.clear();	
		}
		
		final String connString = m_connString;
		AfterSaveJob afterSaveJob = new AfterSaveJob(this, 
				shouldCheckinArg,
				shouldDeliverArg,
				myPendingCheckinList,
				myPendingAdditionalFilesList,
				myDeletedFoldersList);
		
		afterSaveJob.addJobChangeListener(new IJobChangeListener() {

			@Override
			public void sleeping(IJobChangeEvent event) {

			}

			@Override
			public void scheduled(IJobChangeEvent event) {

			}

			@Override
			public void running(IJobChangeEvent event) {

			}

			@Override
			public void done(IJobChangeEvent event) {
				AfterSaveJob afterSaveJobConst = (AfterSaveJob) event.getJob();
				if (afterSaveJobConst.getExceptions() != null) {
					OnlineDataManager.getInstance().notifyException(afterSaveJobConst.getExceptions(), connString);
				}
			}

			@Override
			public void awake(IJobChangeEvent event) {

			}

			@Override
			public void aboutToRun(IJobChangeEvent event) {

			}
		});
		afterSaveJob.schedule();
		m_disableDeliverForNextOperation = false;		
	}
	
	public boolean afterSave() {
		IRPProject rhpProject = null;
		try {
			rhpProject = m_myApp.activeProject();
		} catch (Exception e) {
			Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					"afterSave", //$NON-NLS-1$
					1, e);
			// There are times when the getActiveRhapsodyApplicationByID will fail.
			// so try 20 times with a sleep(50) between each
			// this way we could not get stuck on an endless loop...
			try {
				IRPApplication tmpApp = null;
				int retries = 0;
				while ((tmpApp == null) && (retries < 20)) {
					try {
						synchronized (RhpCMListener.class) {
							tmpApp = RhapsodyAppServer
									.getActiveRhapsodyApplicationByID(m_connString);
						}
					} catch (Exception gaae) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException ee) {
						}
						retries++;
						Utils.verboseLogException(
								"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
								"afterSave : Get active application by id failed", 1, gaae); //$NON-NLS-1$
					}
				}
				if (tmpApp != null) {
					try {
						rhpProject = tmpApp.activeProject();
					} catch (Exception ee) {
						Utils.logException(
								"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
								"afterSave", //$NON-NLS-1$
								1, ee);
					}
				} 
			} catch (Exception eee) {
				Utils.logException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						"afterSave", //$NON-NLS-1$
						1, eee);
			}
		} 
		if (rhpProject != null) {
			try {
				boolean shouldCheckinArg = shouldCheckin(rhpProject);
				boolean shouldDeliverArg = shouldDeliver(rhpProject);
				afterSaveOperations(shouldCheckinArg, shouldDeliverArg);
			} catch (Exception eee) {
				Utils.logException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						"afterSave", //$NON-NLS-1$
						1, eee);
			}
		} else {
			Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					"afterSave", //$NON-NLS-1$
					1, new RuntimeException("Failed to get Active Project From Rhapsody. \n" + //$NON-NLS-1$
									  "Rhapsody connection identifier:" + //$NON-NLS-1$
									  m_connString));
		}
		return false;
	}

	/**
	 * Executes a command
	 * 
	 * @param pUnit
	 * @param command
	 * @param parameters
	 * @return the reply to the command
	 */
	public String executeCommand(IRPUnit pUnit, String command,
			String parameters) {
		String retVal = processExecuteCommand(pUnit, command, parameters); 
		Utils.verboseLogInfo(Messages.LOG_commandReturned + command);
		return "RTC*REPLY\u007f" + retVal; //$NON-NLS-1$
	}

	private String processExecuteCommand(IRPUnit pUnit, String command,
			String parameters) {
		Utils.verboseLogInfo(Messages.LOG_commandReceived + command);
		
		if (command.equals("ShowMessage")) { //$NON-NLS-1$
			JOptionPane
					.showConfirmDialog(
							null,
							"Excute Command: " + command + "\nParams: " + parameters); //$NON-NLS-1$ //$NON-NLS-2$
			return "Message was shown"; //$NON-NLS-1$
		} else if (command.equals("Ping")) { //$NON-NLS-1$
			return "Pong"; //$NON-NLS-1$
		} else if (command.equals("GetPluginVersion")) { //$NON-NLS-1$
			try {
				if (Utils.getRepositoryFromFullFilePath(parameters) == null)
					return ""; //$NON-NLS-1$
				else
					return FrameworkUtil.getBundle(this.getClass()).getVersion()
							.toString();
			} catch (SandboxException sbe) {
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1,
						sbe);
				return ""; //$NON-NLS-1$
			} catch (FileSystemException fse) {
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1,
						fse);
				return ""; //$NON-NLS-1$
			}
		} else if (command.equals("GetServerVersion")) { //$NON-NLS-1$
			return FrameworkUtil.getBundle(this.getClass()).getVersion()
					.toString();
		} else if (command.equals("GetIDsForElements")) { //$NON-NLS-1$
			try {
				return CommandProcessor
						.processGetIDsForElements(parameters);
			} catch (NotLoggedInException nlie) {
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1, nlie);
				return formatNotFoundInMyInstanceReturnVal(
						nlie.getClass()
								.getName()
								+ " : " + nlie.getMessage(), Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN); //$NON-NLS-1$
			}
		} else if (command.equals("GetIDsForElementsPerGUID")) { //$NON-NLS-1$
			try {

				return CommandProcessor.processGetIDsForElementsPerGUID(parameters);
			} catch (NotLoggedInException nlie) {
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1, nlie);
				return formatNotFoundInMyInstanceReturnVal(
						nlie.getClass()
								.getName()
								+ " : " + nlie.getMessage(), Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN); //$NON-NLS-1$
			}
			
		} else if (command.equals("RequestRemoteOSLCLinksFromRMM")) { //$NON-NLS-1$
			AsyncQueryRMMRemoteLinks rmmRemoteLinksQuery =
							new AsyncQueryRMMRemoteLinks(command, parameters, this);
			rmmRemoteLinksQuery.start();
			return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
		} else if (command.equals("RequestRemoteOSLCLinksFromRMMSync")) { //$NON-NLS-1$
			AsyncQueryRMMRemoteLinks rmmRemoteLinksQuery =
							new AsyncQueryRMMRemoteLinks(command, parameters, this);
			String reply = rmmRemoteLinksQuery.syncRun();
			if (reply.isEmpty()) {
				return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$				
			} else {
				return reply;
			}
		} else if (command.equals("AddToAdditionalFileList")) { //$NON-NLS-1$
			return CommandProcessor.processAddToAdditionalFileList(this, parameters);
		} else if (command.equals("RefreshUnitsStatus")) { //$NON-NLS-1$
			
			String[] unitNames = parameters.split("\u0004"); //$NON-NLS-1$
			//add names to the polling list 
			Set<String> setUnitNames = new HashSet<String>();
			for (int i = 0; i < unitNames.length; i += 2)
			{	
				setUnitNames.add(unitNames[i].replace(File.separatorChar, '/'));	
				int status = Integer.parseInt(unitNames[i+1]); 
				m_updatedFiles.put(unitNames[i], status); 
			}
			m_statusPollingRunnable.add(setUnitNames);
			return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
		} else if (command.equals("DisableDeliverForNextOperation")) { //$NON-NLS-1$
				m_disableDeliverForNextOperation = true;
		} else if (command.equals("ClearStatusCache")) { //$NON-NLS-1$
			synchronized (m_updatedFiles) {
				m_updatedFiles.clear();
			}
			m_statusPollingRunnable.removeAll();
		} else if (command.equals("EnableVerboseLogging")) { //$NON-NLS-1$
			Utils.enableVerboseLogging(true);
			return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
		} else if (command.equals("DisableVerboseLogging")) { //$NON-NLS-1$
			Utils.enableVerboseLogging(false);
			return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
		} else if (command.equals("LocateInPendingChanges")) { //$NON-NLS-1$
			String retval = command;
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 2) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				retval += (onLocateInPendingChanges(path, fileName) ? "_OK" : "_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				retval += "_ERROR"; //$NON-NLS-1$
			}
			return retval;
		} else if (command.equals("ShowHistory")) { //$NON-NLS-1$
			String retval = command;
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 2) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				retval += (onShowHistory(path, fileName) ? "_OK" : "_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				retval += "_ERROR"; //$NON-NLS-1$
			}
			return retval;
		} else if (command.equals("LocateInRepositoryFiles")) { //$NON-NLS-1$
			String retval = command;
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 2) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				retval += (onLocateInRepositoryFiles(path, fileName) ? "_OK"  : "_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				retval += "_ERROR"; //$NON-NLS-1$
			}
			return retval;
		} else if (command.equals("Lock")) { //$NON-NLS-1$
			String retval = command;
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 2) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				retval += (onLock(path, fileName) ? "_OK" : "_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				retval += "_ERROR"; //$NON-NLS-1$
			}
			return retval;
		} else if (command.equals("Unlock")) { //$NON-NLS-1$
			String retval = command;
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 2) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				retval += (onUnlock(path, fileName) ? "_OK" :"_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				retval += "_ERROR"; //$NON-NLS-1$
			}
			return retval;
		} else if (command.equals("GetStatus")) { //$NON-NLS-1$
			String retval = Integer.toString(CMStatus.STATUS_NOT_CONNECTED);
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 2) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				FileInfo fileInfo = new FileInfo(fileName, path);
				Map<String, IComponentSyncContext[]> componentSyncContextsMap = new HashMap<String, IComponentSyncContext[]>(); 
				retval = Integer.toString(onGetStatus(fileInfo, componentSyncContextsMap));
			}
			return retval;
		} else if (command.equals("AfterUnitSave")) { //$NON-NLS-1$
			String[] splitParameters = parameters.split("\u0004"); //$NON-NLS-1$
			if (splitParameters.length == 5) {
				String path = splitParameters[0];
				String fileName = splitParameters[1];
				String GUID = splitParameters[2];
				String afterSaveAutoOperation = splitParameters[3];
				String csComment = splitParameters[4];
				if (!afterUnitSave(path, fileName, GUID, afterSaveAutoOperation, csComment, true, false)) {
					return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
				} else return ""; //$NON-NLS-1$
			}
		} else if (command.equals("AfterSave")) { //$NON-NLS-1$
			String unitAutomaticOperationOnSave = parameters;
			boolean shouldCheckinArg = unitAutomaticOperationOnSave.equals("CheckIn") || //$NON-NLS-1$
									   unitAutomaticOperationOnSave.equals("CheckInAndDeliver"); //$NON-NLS-1$
			boolean shouldDeliverArg = !m_disableDeliverForNextOperation && unitAutomaticOperationOnSave.equals("CheckInAndDeliver"); //$NON-NLS-1$
			try {
				afterSaveOperations(shouldCheckinArg, shouldDeliverArg);
			} catch (Exception eee) {
				Utils.logException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						"AfterSave", //$NON-NLS-1$
						1, eee);
			}
			return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
		} else if (command.equals("updateRTCAssociateWorkItem")) { //$NON-NLS-1$
			String[] paramsArray = parameters.split("\u0004"); //$NON-NLS-1$
			String associateWorkItemURL = paramsArray[0];
			String associateWorkItemOnCheckIn = paramsArray[1];
			OnlineDataManager.getInstance().setAssociateWorkItemURL(associateWorkItemURL);
			OnlineDataManager.getInstance().setAssociateWorkItemOnCheckIn(associateWorkItemOnCheckIn);
			return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
		} else if (command.equals("AssociateChangeRequests")) { //$NON-NLS-1$
				String[] paramsArray = parameters.split("\u0004"); //$NON-NLS-1$
				String path = paramsArray[0];
				String fileName = paramsArray[1];
				
				List<String> workItemUrls = new ArrayList<String>();
				for (int index = 2; index < paramsArray.length; index++) {
					workItemUrls.add(paramsArray[index]);
				}
				final String connString = m_connString;
				final AssociateChangeRequestsJob job = new AssociateChangeRequestsJob(path, fileName, workItemUrls);
				job.addJobChangeListener(new IJobChangeListener() {
			
					@Override
					public void sleeping(IJobChangeEvent event) {
			
					}
			
					@Override
					public void scheduled(IJobChangeEvent event) {
			
					}
			
					@Override
					public void running(IJobChangeEvent event) {
			
					}
			
					@Override
					public void done(IJobChangeEvent event) {
						AssociateChangeRequestsJob assocCRJobConst = (AssociateChangeRequestsJob) event.getJob();
						if (assocCRJobConst.getExceptions() != null) {
							OnlineDataManager.getInstance().notifyException(assocCRJobConst.getExceptions(), connString);
						}
					}
			
					@Override
					public void awake(IJobChangeEvent event) {
			
					}
			
					@Override
					public void aboutToRun(IJobChangeEvent event) {
			
					}
				});
				job.schedule();
				return ""; //$NON-NLS-1$
		} else if (command.equals("IsInSandBox")) { //$NON-NLS-1$
			String fullFileName = parameters;
			boolean isInSandbox = Utils.isInSandbox(fullFileName);
			return isInSandbox ? "true" :  //$NON-NLS-1$
					formatNotFoundInMyInstanceReturnVal("Repository not found for file", Constants.ErrorSeverity.REPOSITORY_NOT_FOUND_FOR_FILE); //$NON-NLS-1$			
		} else if (command.startsWith("NeedRepository_")) { //$NON-NLS-1$

			String[] paramsArray = parameters
					.split("\u007f"); //$NON-NLS-1$
			String needRepositoryCommand = command
					.substring("NeedRepository_" //$NON-NLS-1$
							.length());
			if (paramsArray.length > 0) {
				try {
					// 1. Get the repository & check that Rhapsody is logged in
					// to it
					ITeamRepository repo = Utils
							.getRepositoryFromFullFilePathCheckLogin(paramsArray[0]);
					if (repo != null) {
						if (needRepositoryCommand
								.equals("FileRename")) { //$NON-NLS-1$
							if (paramsArray.length == 5) {
								String oldNameForRename = paramsArray[0];
								String newNameForRename = paramsArray[1];
								String GUID = paramsArray[2];
								String afterSaveAutoOperation = paramsArray[3];
								String csComment = paramsArray[4];
								Utils.renameFile(repo, oldNameForRename, newNameForRename, GUID, afterSaveAutoOperation, csComment, this);
								return ""; //$NON-NLS-1$
							} else return "Missing Parameters"; //$NON-NLS-1$
						} else if (needRepositoryCommand
								.equals("FileDelete")) { //$NON-NLS-1$
							if (paramsArray.length == 5) {
								String path = paramsArray[0];
								String fileName = paramsArray[1];
								String GUID = paramsArray[2];
								String afterSaveAutoOperation = paramsArray[3];
								String csComment = paramsArray[4];
								Utils.deleteFile(repo, path, fileName, GUID, afterSaveAutoOperation, csComment, this);
								return ""; //$NON-NLS-1$
							} else return "Missing Parameters"; //$NON-NLS-1$
						} else if (needRepositoryCommand
								.equals("isProjectContributesToGC")) { //$NON-NLS-1$
							if (paramsArray.length == 3) {
								return Utils.isProjectContributesToGC(repo,
										paramsArray[1], paramsArray[2]);
							} else return "Missing Parameters"; //$NON-NLS-1$
						} else if (needRepositoryCommand
								.equals("isOSLContextValid")) { //$NON-NLS-1$
							// parameters: file name, configuration URI, optional server id
							if ((paramsArray.length >= 2)) {

								String serverId = (paramsArray.length > 2) ? paramsArray[2]
										: null;
								String resourceUri = (serverId != null) ? repo
										.getRepositoryURI()
										+ RESOURCE_RMM_PATH_SEGMENT + serverId
										: null;
								
								/* Get the state id of the file's versionable, if there is one */
								String stateId = null;
								FileInfo fileInfo = new FileInfo(paramsArray[0]);
								LocalData ld = Utils.getLocalDataWithSharableWithVersionable(fileInfo);
								if (ld != null && ld.getShareable() != null) {
									IVersionableHandle v = ld.getShareable().getVersionable(null);
									if (v != null) {
										stateId = v.getStateId() != null ? v.getStateId().getUuidValue() : null;
									}
								}
								IWorkspaceHandle stream = Utils.getFlowTargetFromFile(fileInfo);	
								
								return Utils
										.isConfigurationContributesToGC(
												repo,
												(stream != null) ? stream.getItemId().getUuidValue() : "",  //$NON-NLS-1$
												paramsArray[1], resourceUri, stateId);
							} else return "Missing Parameters"; //$NON-NLS-1$
						} else if (needRepositoryCommand
								.equals("isMutableGC")) { //$NON-NLS-1$
							if (paramsArray.length == 2) {
								return String.valueOf(Utils.isMutableGC(repo, paramsArray[1]));
							} else return "Missing Parameters"; //$NON-NLS-1$
						} else if (needRepositoryCommand
								.equals("getStreamIdForFile")) { //$NON-NLS-1$
							
							IWorkspaceHandle stream = Utils.getFlowTargetFromFile(new FileInfo(paramsArray[0]));							
							if (stream != null) {
								return stream.getItemId().getUuidValue();
							} else return formatNotFoundInMyInstanceReturnVal("Can't find flow target", Constants.ErrorSeverity.ERR_CANT_FIND_FLOW_TARGET); //$NON-NLS-1$
							
						} else if (needRepositoryCommand
								.equals("GetProjectAreaInformation")) { //$NON-NLS-1$
							
							String content = ""; //$NON-NLS-1$
							IProjectAreaHandle unitPAH = Utils
									.getProjectAreaFromFileInfo(new FileInfo(
											paramsArray[0]));
							
							if (unitPAH != null) {
								String restUrl = "/oslc-am/associations/$<ProjectAreaUUID>" //$NON-NLS-1$
										.replace("$<ProjectAreaUUID>", unitPAH //$NON-NLS-1$
												.getItemId().getUuidValue());
								HttpResponseContent responseContent = Utils.callServerRest(
										repo, "Get", restUrl, //$NON-NLS-1$
										Utils.addAcceptHeader("text/xml"), content.getBytes()); //$NON-NLS-1$
								return responseContent.getBody();
							}
							return ""; //$NON-NLS-1$
						} else if (needRepositoryCommand
								.equals("getRmmUrlWithContext")) { //$NON-NLS-1$
							if (paramsArray.length >= 1) {
								
								IWorkspaceHandle stream = Utils.getFlowTargetFromFile(new FileInfo(paramsArray[0]));							
								if (stream != null) {
									if ((paramsArray.length >= 2) /*if no serverId provided*/) {
										String serverId = paramsArray[1];
										boolean withContext = ((paramsArray.length >= 3) ? (Boolean.valueOf(paramsArray[2]) == Boolean.TRUE) : true);
										String gcUri = (paramsArray.length >= 4 ? paramsArray[3] : null);
										
										String uri = repo.getRepositoryURI() + RESOURCE_RMM_PATH_SEGMENT + serverId;
										
										if (withContext) {
											if (gcUri != null && !gcUri.isEmpty()) {
												uri = Utils.addParam(uri, OSLC_CONFIG_CONTEXT, gcUri);
											} else {
												uri = Utils.addParam(uri, OSLC_CONFIG_CONTEXT, repo.getRepositoryURI() + STREAM_PATH_SEGMENT + stream.getItemId().getUuidValue());
											}
										}
										
										return uri;
									} else return "Missing Parameters"; //$NON-NLS-1$
								} else return formatNotFoundInMyInstanceReturnVal("Can't find flow target", Constants.ErrorSeverity.ERR_CANT_FIND_FLOW_TARGET); //$NON-NLS-1$
							} else return "Missing Parameters"; //$NON-NLS-1$
						}
					} else {
						// command not belonging to the current repository
						String unitFileName = paramsArray[0];
						Utils.verboseLogInfo(Messages.LOG_repositoryNotFoundForFile + unitFileName);
						return formatNotFoundInMyInstanceReturnVal("Repository not found for file " + unitFileName, Constants.ErrorSeverity.REPOSITORY_NOT_FOUND_FOR_FILE); //$NON-NLS-1$
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1,
						e);					
					return formatNotFoundInMyInstanceReturnVal(e.getClass().getName() + " : " + e.getMessage(), Constants.ErrorSeverity.UNKNOWN_EXCEPTION); //$NON-NLS-1$
				}
			} else {
				if (needRepositoryCommand.equals("getRmmUrlWithContext")) { //$NON-NLS-1$
					return "Missing Parameters"; //$NON-NLS-1$
				}
			}
		} else if (command.equals("SumDatesToBigInt")) { //$NON-NLS-1$
			return calculateSumDatesToBigInt(parameters);
		}
		
		else if (command.equals("GetDiagramsNeedUpdate")) { //$NON-NLS-1$
			try {
				String retString = CommandProcessor.getDiagramsNeedUpdate(parameters);
		
				if (retString.length() != 0) {
					return retString;
				}
				return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
			} catch (Exception e) {
				Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1, e);
				
				return formatNotFoundInMyInstanceReturnVal(e.getClass().getName() + " : " + e.getMessage(), //$NON-NLS-1$
						Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN);
			}
		} else if (command.equals("PublishDiagramsToServer")) { //$NON-NLS-1$
			try {
						
				AsyncPublishDiagramsToServer apd = new AsyncPublishDiagramsToServer(command, parameters, this);
				apd.start();
				return formatNotFoundInMyInstanceReturnVal("Success! Reported as fail to allow notification of all connected RTC instances", 0); //$NON-NLS-1$
			} catch (Exception  e) {
				Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						command, 1, e);
				
				return formatNotFoundInMyInstanceReturnVal(e.getClass().getName() + " : " + e.getMessage(),  //$NON-NLS-1$
						Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN);
			}
		} else {

		try {

			ITeamRepository repo = null;

			// File rename: parameters hold the old and the new file names
			String newNameForRename = null;
			String oldNameForRename = null;

			if (command.equals("FileRename")) { //$NON-NLS-1$
				String[] paramsArray = parameters.split("\u007f"); //$NON-NLS-1$
				
				if (paramsArray.length == 2) {
					newNameForRename = paramsArray[1];
					oldNameForRename = paramsArray[0];


					repo = Utils
							.getRepositoryFromFullFilePathCheckLogin(oldNameForRename);
				}
			} else {
				// 1. Get the repository & check that Rhapsody is logged in to it
				repo = Utils.getRepositoryFromUnitCheckLogin(pUnit);
			}
			
			if (repo == null) {
				String unitFileName = pUnit.getCurrentDirectory()
						+ File.separator + pUnit.getFilename();
				Utils.verboseLogInfo(Messages.LOG_repositoryNotFoundForFile + unitFileName);
				return formatNotFoundInMyInstanceReturnVal("Repository not found for file " + unitFileName, Constants.ErrorSeverity.REPOSITORY_NOT_FOUND_FOR_FILE); //$NON-NLS-1$
			}
			try {
				if (command.equals("FileDelete")) { //$NON-NLS-1$
					Utils.deleteFile(repo, pUnit, this);
					return ""; //$NON-NLS-1$
				}
				else if (command.equals("FileRename")) { //$NON-NLS-1$
					Utils.renameFile(repo, pUnit, oldNameForRename, newNameForRename, this);
					return ""; //$NON-NLS-1$
				}
				else if (command.equals("isProjectContributesToGC")) { //$NON-NLS-1$
					String[] paramsArray = parameters.split("\u007f"); //$NON-NLS-1$
					if (paramsArray.length == 2) {
						return Utils.isProjectContributesToGC(repo,paramsArray[0], paramsArray[1]);
					}					
					return "Missing Parameters"; //$NON-NLS-1$
				} else if (command.equals("isOSLContextValid")) { //$NON-NLS-1$
					// parameters: configuration URI
					if ((parameters != null) && (!parameters.isEmpty())) {
						
						IWorkspaceHandle stream = Utils.getFlowTargetFromUnit(pUnit);							
						if (stream != null) {
							return Utils.isConfigurationContributesToGC(repo, stream.getItemId().getUuidValue(), parameters, null, null);
						} else return formatNotFoundInMyInstanceReturnVal("Can't find flow target", Constants.ErrorSeverity.ERR_CANT_FIND_FLOW_TARGET); //$NON-NLS-1$
					}					
					return "Missing Parameters"; //$NON-NLS-1$
				} else if (command.equals("getStreamIdForUnit")) { //$NON-NLS-1$
					
					IWorkspaceHandle stream = Utils.getFlowTargetFromUnit(pUnit);							
					if (stream != null) {
						return stream.getItemId().getUuidValue();
					} else return formatNotFoundInMyInstanceReturnVal("Can't find flow target", Constants.ErrorSeverity.ERR_CANT_FIND_FLOW_TARGET); //$NON-NLS-1$
				} else if (command.equals("getProjectAreaIdForUnit")) { //$NON-NLS-1$
					
					IProjectAreaHandle unitPAH = Utils
							.getProjectAreaFromUnit(pUnit);
					if (unitPAH != null) {
						return unitPAH.getItemId().getUuidValue();
					} else return formatNotFoundInMyInstanceReturnVal("Can't find project area", Constants.ErrorSeverity.ERR_CANT_FIND_PROJECT_AREA); //$NON-NLS-1$
						
				} else if (command.equals("GetProjectAreaInformation")) { //$NON-NLS-1$
					String content = ""; //$NON-NLS-1$
					String projectAreaId = null;
					if ((parameters != null) && (!parameters.isEmpty())) {
						projectAreaId = parameters;
					}
					
					if ((projectAreaId == null) || (projectAreaId.isEmpty())) {	
						IProjectAreaHandle unitPAH = Utils.getProjectAreaFromUnit(pUnit);
						projectAreaId = unitPAH.getItemId().getUuidValue();
					}
					
					if ((projectAreaId != null) && (!projectAreaId.isEmpty())) {
						String restUrl = "/oslc-am/associations/$<ProjectAreaUUID>"; //$NON-NLS-1$
						restUrl = restUrl.replace("$<ProjectAreaUUID>", projectAreaId); //$NON-NLS-1$
						HttpResponseContent responseContent = Utils.callServerRest(
								repo, "Get", restUrl, //$NON-NLS-1$
								Utils.addAcceptHeader("text/xml"), content.getBytes() //$NON-NLS-1$
								);
						return responseContent.getBody();						
					}
				} else if (command.equals("getRmmUrlWithContext")) { //$NON-NLS-1$
					
					if ((parameters == null) || (parameters.isEmpty())) {
						return "Missing Parameters"; //$NON-NLS-1$
					}
					
					IWorkspaceHandle stream = Utils.getFlowTargetFromUnit(pUnit);							
					if (stream != null) {
						
						String[] paramsArray = parameters.split(BACK_SLASH_3_SEPARATOR);
						if (paramsArray.length >= 1) {
							String serverId = paramsArray[0];
							boolean withContext = ((paramsArray.length >= 2) ? (Boolean.valueOf(paramsArray[1]) == Boolean.TRUE) : true);
							String gcUri = (paramsArray.length >= 3 ? paramsArray[2] : null);
							
							String uri = repo.getRepositoryURI() + RESOURCE_RMM_PATH_SEGMENT + serverId;
							
							if (withContext) {
								if (gcUri != null && !gcUri.isEmpty()) {
									uri = Utils.addParam(uri, OSLC_CONFIG_CONTEXT, gcUri);
								} else {
									uri = Utils.addParam(uri, OSLC_CONFIG_CONTEXT, repo.getRepositoryURI() + STREAM_PATH_SEGMENT + stream.getItemId().getUuidValue());
								}
							}
							
							return uri;
						} else return "Missing Parameters"; //$NON-NLS-1$
					} else return formatNotFoundInMyInstanceReturnVal("Can't find flow target", Constants.ErrorSeverity.ERR_CANT_FIND_FLOW_TARGET); //$NON-NLS-1$
				}				
			} catch(TeamServiceException e) {
				e.printStackTrace();
				Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1,
					e);
				return formatNotFoundInMyInstanceReturnVal( e.getClass().getName() + " : " + e.getMessage(), Constants.ErrorSeverity.UNKNOWN_EXCEPTION); //$NON-NLS-1$
			} catch(TeamRepositoryException e) { 
				e.printStackTrace();
				Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1,
					e);
				return formatNotFoundInMyInstanceReturnVal( e.getClass().getName() + " : " + e.getMessage(), Constants.ErrorSeverity.UNKNOWN_EXCEPTION); //$NON-NLS-1$
			} catch (URISyntaxException e) {
				e.printStackTrace();
				Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1,
					e);
				return formatNotFoundInMyInstanceReturnVal( e.getClass().getName() + " : " + e.getMessage(), Constants.ErrorSeverity.UNKNOWN_EXCEPTION); //$NON-NLS-1$
			} catch (IOException e) {
				e.printStackTrace();
				Utils.logException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1,
					e);
				return formatNotFoundInMyInstanceReturnVal( e.getClass().getName() + " : " + e.getMessage(), Constants.ErrorSeverity.UNKNOWN_EXCEPTION); //$NON-NLS-1$
			}
		} catch (FileSystemException e) {
			Utils.verboseLogException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1, e);
			return formatNotFoundInMyInstanceReturnVal(e.getClass().getName() + " : " + e.getMessage(), Constants.ErrorSeverity.FILE_SYSTEM_EXCEPTION); //$NON-NLS-1$
		} catch (SandboxException e) {
			Utils.verboseLogException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1, e);
			return formatNotFoundInMyInstanceReturnVal(e.getClass().getName() + " : " + e.getMessage(),  //$NON-NLS-1$
					Constants.ErrorSeverity.SANDBOX_EXCEPTION);
		} catch (NotLoggedInException e) {
			Utils.verboseLogException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1, e);
			return formatNotFoundInMyInstanceReturnVal(e.getClass().getName() + " : " + e.getMessage(), //$NON-NLS-1$
					Constants.ErrorSeverity.REPOSITORY_NOT_LOGGED_IN);
		} catch (RuntimeException rte) {
			Utils.verboseLogException(
					"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
					command, 1, rte);
			return formatNotFoundInMyInstanceReturnVal(rte.getClass().getName() + " : " + rte.getMessage(), Constants.ErrorSeverity.UNKNOWN_EXCEPTION); //$NON-NLS-1$
		}
						
		return formatNotFoundInMyInstanceReturnVal("The command received is unknown or unsupported", Constants.ErrorSeverity.UNKNOWN_COMMAND); //$NON-NLS-1$
	}
		return ""; //$NON-NLS-1$
	}

	public static String calculateSumDatesToBigInt(String parameters) {
		String[] dates = parameters.split("\n"); //$NON-NLS-1$
		DateFormat df = new SimpleDateFormat("y/M/d H:m:s"); //$NON-NLS-1$
		BigInteger datesSum = new BigInteger("0"); //$NON-NLS-1$
		
		for (int i = 0; i < dates.length; i++) {
			try {
				Date currDate = df.parse(dates[i]);
				datesSum = datesSum.add(new BigInteger(currDate.getTime() + "")); //$NON-NLS-1$
			} catch (ParseException e) {
				e.printStackTrace();
				Utils.verboseLogException(
						"com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
						"SumDatesToBigInt", 1, e); //$NON-NLS-1$
			}
		}
		return datesSum.toString();
	}
	
	public void addToPendingCheckinList (UnitInfo unitInfo)
	{
		synchronized (pendingCheckinList) {
			pendingCheckinList.add(unitInfo);
		}
	}
	
	public void addToDeletedFoldersList (UnitInfo unitInfo)
	{
		synchronized (deletedFoldersList) {
			deletedFoldersList.add(unitInfo);
		}
	}
	
	public void addToPendingAdditionalFilesCheckinList (String[] fileNames, String[] changeSetComments)
	{
		synchronized (pendingAdditionalFilesCheckinList) {
			for (int i=0; i<fileNames.length; i++)
			{
				pendingAdditionalFilesCheckinList.add(new FileWithChangeSetCommentInfo(fileNames[i], changeSetComments[i]));
			}
		}
	}
	
	public boolean doesStatusCacheContain (String fileName){
		return (m_statusPollingRunnable.contains(fileName));
	}
	
	public static boolean isFileRequestedByRhapsody (String fileName) {
		
		boolean retval = false;
		
		/*
		 * Get all the connected CM listeners, that represent the different instances open 
		 * of different Rhapsody projects
		 */
		Collection<RhpCMListener> rhpCMSisteners = null;
		synchronized (alreadyConnected) {
			rhpCMSisteners = alreadyConnected.values();
		}
		/*
		 * Now let's check each individual connection to see if any has requested this file to be monitored
		 */
		Iterator<RhpCMListener> rhpCMListenersIterator = rhpCMSisteners.iterator();
		while (!retval && rhpCMListenersIterator.hasNext()) {
			RhpCMListener currRhapCMListener = rhpCMListenersIterator.next();
			if (currRhapCMListener.doesStatusCacheContain(fileName)) {
				retval = true;
			}
		}
		return retval;
	}
	
	/**
	 * <p>
	 * Title: FormatNotFoundInMyInstanceReturnVal
	 * </p>
	 * <p>
	 * Description: Builds the "not found" reply, followed by error details
	 * (plugin version, Eclipse workspace, error message and severity).
	 * </p>
	 */
	public static String formatNotFoundInMyInstanceReturnVal(String message2Add, long severity) {
		
		String myWorkspace = "Unknown workspace";  //$NON-NLS-1$
		IWorkspace currWS = ResourcesPlugin.getWorkspace();
		if ((currWS != null) && (ResourcesPlugin.getWorkspace().getRoot() != null)) {
			myWorkspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		} 
		
		final String detailsTag = "RTC-INTEGRATION-ERROR-DETAILS"; //$NON-NLS-1$
		final String pluginVersionTag = "PLUGIN-VERSION"; //$NON-NLS-1$
		final String workspaceTag = "ECLIPSE-WORKSPACE"; //$NON-NLS-1$
		final String errorMessageTag = "ERROR-MESSAGE"; //$NON-NLS-1$
		final String severityTag = "SEVERITY"; //$NON-NLS-1$
		
		
		return "//**NOT**FOUND**//" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				"<" + detailsTag + ">" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"\t<" + pluginVersionTag + ">" + FrameworkUtil.getBundle(RhpCMListener.class).getVersion().toString() + "</" + pluginVersionTag + ">" +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"\t<" + workspaceTag + ">" + myWorkspace + "</" + workspaceTag + ">" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"\t<" +  errorMessageTag + ">" + message2Add + "</" + errorMessageTag + ">" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"\t<" + severityTag + ">" + severity + "</" + severityTag + ">" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"</" + detailsTag + ">"; //$NON-NLS-1$ //$NON-NLS-2$

	}
	
	public Integer getUpdatedStatus(String fileName) {
		Integer retval = null;
		synchronized (m_updatedFiles) {
			retval = m_updatedFiles.get(fileName);
		}
		return retval;
	}
	
	public void setUpdatedStatus(String updatedFile, int reportedStatus) {
		synchronized (m_updatedFiles) {
			m_updatedFiles.put(updatedFile, reportedStatus);
		}
	}
	
	public void deleteFromStatusPollingRunnable(String fileName) {
		m_statusPollingRunnable.remove(fileName);
	}
}
