/*
 * Runs as an Eclipse job that compares an old and a new set of stream lock reports and finds
 * versionables whose lock appears in only one of them. Each of these is queued for a cache status
 * refresh once per loaded workspace and component. The old/new pair comes either from a
 * "user_locks" property-change event or, when setLockCacheEvent(true) was called, from the saved
 * locks versus freshly fetched lock reports. The saved locks are replaced by the new reports
 * before the refreshes are queued.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IPropertyChangeEvent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.events.IChangeHistoryEvent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class UpdateFileStatusJob extends Job {
    private static final String JOB_NAME = "Update File Status Job";

	/*
	 * Class internal container
	 */
	public class HandlePack
	{
		/**
		 * This is the repository used for the lock. When fillInLocks receives no repository, it is
		 * taken from the stream handle's origin.
		 */
		public ITeamRepository                 m_repository;
		public IWorkspaceHandle                m_workspaceHandle;
		public IComponentHandle                m_componentHandle;
		public IVersionableHandle              m_versionableHandle;
		
		public HandlePack(ITeamRepository repository,
				IWorkspaceHandle workspaceHandle,
				IComponentHandle componentHandle,
				IVersionableHandle versionableHandle)
		{
			m_repository = null;
			m_workspaceHandle = null;
			m_componentHandle = null;
			m_versionableHandle = null;
			
			m_repository = repository;
			m_workspaceHandle = workspaceHandle;
			m_componentHandle = componentHandle;
			m_versionableHandle = versionableHandle;
		}
	}
	
	/**
	 * Each constructor sets at most one of these event fields. run checks the property event
	 * first, so it takes precedence over m_lockCacheEvent.
	 */
	private IPropertyChangeEvent m_propertyChangeEvent = null;
	private IChangeHistoryEvent  m_changeHistoryEvent = null;
	private ISharedItemChangeEvent m_sharedItemChangeEvent = null;
	/**
	 * Set through setLockCacheEvent, and only read when no property-change event was given.
	 */
	private boolean m_lockCacheEvent = false;
	
	/*
	 * Constructor for locks polling mechanism
	 */
	public UpdateFileStatusJob(IPropertyChangeEvent propertyChangeEvent)
	{
		super(JOB_NAME);
		this.m_propertyChangeEvent = propertyChangeEvent;
	}

	/*
	 * Constructor for changes polling mechanism
	 */
	public UpdateFileStatusJob(IChangeHistoryEvent changeHistoryEvent)
	{
		super(JOB_NAME);
		this.m_changeHistoryEvent = changeHistoryEvent;
	}

	/*
	 * Constructor for changes polling mechanism
	 */
	public UpdateFileStatusJob(ISharedItemChangeEvent sharedItemChangeEvent)
	{
		super(JOB_NAME);
		this.m_sharedItemChangeEvent = sharedItemChangeEvent;
	}

	/*
	 * Constructor for cache polling mechanism
	 */
	public UpdateFileStatusJob()
	{
		super(JOB_NAME);
	}
	
	/*
	 * fetch locks:
	 * List<IStreamLockReport> lockReports
	 * .
	 * getStream().getName()
	 * .
	 * getComponentLocks() 
	 * .
	 * getComponent().getName()
	 * .
	 * getLocks()
	 */	
	private void fillInLocks(Collection<IStreamLockReport> lockReports,
			Map<String, HandlePack> locksMap,
			ITeamRepository repository,
			boolean shouldFilterLockReports){
		
		boolean shouldHandleLockReport;
		// With filtering on, only reports whose stream id is among the streams of the saved locks
		// are kept. The set is fetched only in that case, because it is not read otherwise.
		Set<String> streamsFromSavedLocks = shouldFilterLockReports ? OnlineDataManager.getInstance().getStreamsFromSavedLocks() : null;

		Iterator<IStreamLockReport> lockIter = lockReports.iterator();
		while (lockIter.hasNext()){
			IStreamLockReport streamLockReport = lockIter.next();

			shouldHandleLockReport = shouldFilterLockReports
					? streamsFromSavedLocks.contains(streamLockReport.getStream().getItemId().toString())
					: true;

			if (shouldHandleLockReport) {
			    IWorkspaceHandle streamHandle = streamLockReport.getStream();
			    
			    Collection<IComponentLockReport> componentLockReports = streamLockReport.getComponentLocks();
			    Iterator<IComponentLockReport> componentLockReportIter = componentLockReports.iterator();
			    while (componentLockReportIter.hasNext()){
			        IComponentLockReport componentLockReport = componentLockReportIter.next();

			        IComponentHandle componentHandle = componentLockReport.getComponent();
			        
			        Collection<IVersionableLock> versionableLocks = componentLockReport.getLocks();
			        Iterator<IVersionableLock> versionableLockIter = versionableLocks.iterator();
			        while (versionableLockIter.hasNext()){
			            IVersionableLock versionableLock = versionableLockIter.next();

			            IVersionableHandle versionableHandle = versionableLock.getVersionable();

			            // The caller's repository is used when given. The lock-cache path passes
			            // null, so each lock then gets its repository from the stream handle's
			            // origin.
			            ITeamRepository storedRepository = repository;
	                    
			            if (storedRepository == null){
			                storedRepository = (ITeamRepository) streamHandle.getOrigin();
			            }
	                    
			            // Entries are keyed by versionable UUID, so if a versionable is locked in
			            // several streams or components, only the last pack put for it remains.
			            locksMap.put(versionableHandle.getItemId().getUuidValue(), new HandlePack(storedRepository, streamHandle, componentHandle, versionableHandle));
			        }
			    }
			}
		}
	}
	
	/**
	 * Copies into diffLocks every entry of locks1 whose key is absent from locks2. Calling it both
	 * ways gives the symmetric difference: for old {A,B} and new {B,C}, diffLocks ends as {A,C},
	 * one released lock and one new lock.
	 */
	private void fillInUniqueLockedFiles(Map<String, HandlePack> locks1, Map<String, HandlePack> locks2, Map<String, HandlePack> diffLocks){
		Set<String> keySet = locks1.keySet();
		Iterator<String> keyIter = keySet.iterator();
		while (keyIter.hasNext()){
			String uuidStr = keyIter.next();
			if (!locks2.containsKey(uuidStr))
				diffLocks.put(uuidStr, locks1.get(uuidStr));
		}	
	}
	
	/**
	 * Returns the changed versionables grouped by loaded workspace and component, keyed as
	 * "<workspaceUuid> <componentUuid>". The map is empty when no lock changed.
	 */
	private Map<String, ServerDataItems> getLockChanges(List<IStreamLockReport> oldLockReports, List<IStreamLockReport> newLockReports,
			ITeamRepository repository, boolean shouldFilterLockReports, IProgressMonitor monitor) throws TeamRepositoryException{
		
		Map<String, ServerDataItems> retval = new HashMap<String, ServerDataItems>();
		
		Map<String, HandlePack>  oldLocks = new HashMap<String, HandlePack>();
		Map<String, HandlePack>  newLocks = new HashMap<String, HandlePack>();

		this.fillInLocks(oldLockReports, oldLocks, repository, shouldFilterLockReports);
		this.fillInLocks(newLockReports, newLocks, repository, shouldFilterLockReports);
		
		Map<String, HandlePack>  diffLocks = new HashMap<String, HandlePack>();
		this.fillInUniqueLockedFiles(oldLocks, newLocks, diffLocks);
		this.fillInUniqueLockedFiles(newLocks, oldLocks, diffLocks);
		
		if (diffLocks.size() > 0){
			// Caches the workspace lookup per stream UUID, so a stream with several changed locks
			// is queried only once. The lookup uses the component of the first changed lock seen
			// for that stream.
			Map<String, List<IWorkspace>> workspaceSubmittingToStream = new HashMap<String, List<IWorkspace>>();
			List<IWorkspace> workspaces = null;
			
			
			Iterator<String> lockIter = diffLocks.keySet().iterator();
			while (lockIter.hasNext()){
				HandlePack handlePack = diffLocks.get(lockIter.next());
				
				IWorkspaceHandle streamHandle = handlePack.m_workspaceHandle;
				IComponentHandle componentHandle = handlePack.m_componentHandle;
				IVersionableHandle versionableHandle = handlePack.m_versionableHandle;
				
				String streamId = streamHandle.getItemId().getUuidValue();
				workspaces = workspaceSubmittingToStream.get(streamId);
				if (workspaces == null){
					workspaces = Utils.findLoadedWorkspacesSubmittingToStream(streamHandle, componentHandle, monitor);
					workspaceSubmittingToStream.put(streamId, workspaces);
				}
				
				Iterator<IWorkspace> workspaceIter = workspaces.iterator();
				while (workspaceIter.hasNext()){
					IWorkspace workspace = workspaceIter.next();
					
					// The key joins the workspace and component UUIDs with a space, so each pair
					// gets one ServerDataItems that collects all of its changed versionables.
					String key = new StringBuilder(workspace.getItemId().getUuidValue()).append(" ").append(componentHandle.getItemId().getUuidValue()).toString();
					
					ServerDataItems serverDataItems = retval.get(key);
					if (serverDataItems == null){
						serverDataItems = new ServerDataItems((ITeamRepository)workspace.getOrigin(), workspace, componentHandle);
						retval.put(key, serverDataItems);
					}
					
					serverDataItems.add(versionableHandle);
				}
			}
			
		}
		
		return retval;
	}
	
	private void handleLockChangesEvent(List<IStreamLockReport> oldLockReports, List<IStreamLockReport> newLockReports, ITeamRepository repository, boolean shouldFilterLockReports, IProgressMonitor monitor) throws TeamRepositoryException{
		// The diff must be computed before updateLocks saves the new reports. In the lock-cache
		// path the old reports are the saved locks, and the filtered path reads the saved-lock
		// streams, so doing this after the save would compare against the new reports themselves.
		Map<String, ServerDataItems> updatedItems = getLockChanges(oldLockReports, newLockReports, repository, shouldFilterLockReports, monitor);
		OnlineDataManager.getInstance().updateLocks(newLockReports, true);
		
		Set<String> keys = updatedItems.keySet();
		Iterator<String> keyIter = keys.iterator();
		while (keyIter.hasNext()){
			String key = keyIter.next();
			
			ServerDataItems serverDataItems = updatedItems.get(key);
			
			Set<IVersionableHandle> versionableHandles = serverDataItems.getItems();
			Iterator<IVersionableHandle> vhIter = versionableHandles.iterator();
			while (vhIter.hasNext()){
				IVersionableHandle vh = vhIter.next();
				
				// Each changed versionable is queued separately, together with its workspace and
				// component context.
				CachePollingRunnable.instance().addCache(vh, serverDataItems);
			}
		}
	}
	
	private void handlePropertyChangeEvent(IProgressMonitor monitor) throws TeamRepositoryException {
		Object property = m_propertyChangeEvent.getProperty();
		if (property instanceof String){
			// Only the "user_locks" property is acted on; any other property leaves the job
			// returning OK.
			if ("user_locks".equals(property)){
				ArrayList<IStreamLockReport> oldValue = (ArrayList<IStreamLockReport>) m_propertyChangeEvent.getOldValue();
				ArrayList<IStreamLockReport> newValue = (ArrayList<IStreamLockReport>) m_propertyChangeEvent.getNewValue();
				
				// Skipped when both lists are empty, since there is no lock to compare. The
				// repository comes from the workspace manager that raised the event.
				if (!oldValue.isEmpty() || !newValue.isEmpty())
					handleLockChangesEvent(oldValue, newValue, ((IWorkspaceManager)m_propertyChangeEvent.getEventSource()).teamRepository(), true, monitor);
			}
		}
	}
	
	private void handleLockCacheEvent(IProgressMonitor monitor) throws TeamRepositoryException {
		List<IStreamLockReport> oldLockReports = OnlineDataManager.getInstance().getAllSavedLocks();
		// Compares the previously saved locks with freshly fetched reports, without stream
		// filtering and with a null repository.
		List<IStreamLockReport> newLockReports = CMStatus.getLockReports();
		
		handleLockChangesEvent(oldLockReports, newLockReports, null, false, monitor);
	}

	protected IStatus run(IProgressMonitor monitor) {

		IStatus res = Status.OK_STATUS;
		
		try {
			if ( m_propertyChangeEvent != null  )
			{
				// handle changes on locks
				handlePropertyChangeEvent(monitor);
			}
			else if ( this.m_lockCacheEvent == true )
			{
				// handle changes on locks
				handleLockCacheEvent(monitor);
			}
		} catch (Exception e) {
        	// Any exception, such as a failed cast or a server error, is turned into an ERROR
        	// status that carries its message, so it does not escape the job.
        	res = new Status(Status.ERROR, "com.ibm.rational.rhapsody.rtc.integration", e.getMessage(), e);			
		}	    
		
		return res;
	}

	/**
	 * Must be set to true before the job runs for run to take the lock-cache path, and only when
	 * no property-change event was given.
	 */
	public void setLockCacheEvent(boolean newValue) {
		m_lockCacheEvent = newValue;
	}
}
