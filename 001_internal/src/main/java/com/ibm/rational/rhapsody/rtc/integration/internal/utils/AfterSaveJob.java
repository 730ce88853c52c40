/*
 * Runs as a background job that refreshes the local state of saved model files and, when asked,
 * checks them in and delivers the resulting change sets. run fixes the order of the steps. First
 * prepareDataAndRefresh gathers a shareable for each unit, deleted folder and additional file and
 * fills the path-keyed job-info maps. Then checkin groups pending local changes by change set,
 * checks them in, links work items and hands CheckInInfo records to OnlineDataManager. Last,
 * deliver takes the records popped from OnlineDataManager and delivers only the change sets whose
 * files may all go. This job is itself the failure handler: the unit GUIDs and file names it
 * collects are reported to OnlineDataManager after delivery, and other errors are kept as
 * ReportedExceptionData for getExceptions.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.RhpCMListener;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.CMStatus;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.RefreshPendingChangesJobInfo;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.torlavex.rhapsody.core.IRPApplication;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

/**
 * Job for Check-In after modifying a file
 * 
 */
public class AfterSaveJob extends Job implements IDeliveryFailureHandler, IExceptionStorage
{
    private static String JOB_NAME = "Rhapsody Check-In and Deliver Job";
    private boolean m_shouldDeliver = false;
    /**
     * Besides selecting check-in, this flag decides whether the job-info maps are created, so
     * without it the job only refreshes.
     */
    private boolean m_shouldCheckin = false;
    /**
     * Created lazily by addUnitFailure and stays null when no unit failed delivery.
     */
    private List<String> m_unitGUIDsInConflict = null;
    private List<String> m_filesInConflict = null;
    private RhpCMListener m_rhpCMListener = null;
    private List<UnitInfo> m_pendingCheckinList = null;
    private List<UnitInfo> m_deletedFoldersList = null;
    private List<FileWithChangeSetCommentInfo> m_pendingAdditionalFilesList = null;
    /**
     * Every shareable to refresh and later query for pending changes, in the order units, deleted
     * folders, additional files; checkin reads it too, so prepareDataAndRefresh must run first.
     */
    private ArrayList<IShareable> m_shareables = new ArrayList<IShareable>();
    /**
     * Keyed by the OS-form full path of the shareable and created only when checking in, so it is
     * null otherwise.
     */
    private Map<String, RefreshPendingChangesJobInfo> m_jobInfoForFiles = null;
    private Map<String, FileWithChangeSetCommentInfo> m_jobInfoForAdditionalFiles = null;
    /**
     * Keys and values are the same forward-slash file name, so the map works as a set.
     */
    private Map<String, String> m_deletedFiles = null;
    private List<ReportedExceptionData> m_exceptions = null;

    public List<ReportedExceptionData> getExceptions() {
        // Returns null when no exception has been added yet.
        return m_exceptions;
    }
    
    @Override
    public void addException(ReportedExceptionData e) {
        // The list is created on first use, so a job without errors never allocates it.
        if (m_exceptions == null)
            m_exceptions = new ArrayList<ReportedExceptionData>();
        
        m_exceptions.add(e);
    }
    
    public AfterSaveJob (RhpCMListener rhpCMListener, boolean shouldCheckin, boolean shouldDeliver,  
                         List<UnitInfo> myPendingCheckinList, List<FileWithChangeSetCommentInfo> myPendingAdditionalFilesList,
                         List<UnitInfo> myDeletedFoldersList)
    {
	    // The lists are stored as given, not copied, and are iterated later without null checks,
	    // so each must be non-null (an empty list is fine).
	    super(JOB_NAME);
	    m_rhpCMListener = rhpCMListener;
	    m_shouldCheckin = shouldCheckin;
	    m_shouldDeliver = shouldDeliver;
       m_pendingCheckinList = myPendingCheckinList;
       m_pendingAdditionalFilesList = myPendingAdditionalFilesList;
       m_deletedFoldersList = myDeletedFoldersList;
    }

    /**
     * Get all ChangeSets that can be delivered
     * @param deliverInfo
     * @return List of IChangeSetHandles to be delivered
     */
    private List<IChangeSetHandle> getChangeSetsToDeliver(DeliverInfo deliverInfo) throws TeamRepositoryException
    {
        // A change set is kept only if every file in it passes. The inner loop does not stop at
        // the first failure, so each blocked file is reported. Example: files A (deliverable) and
        // B (not) cause B to be reported and the whole change set to be left out.
        List<IChangeSetHandle> allChangeSets = deliverInfo.getChangeSets();
        List<IChangeSetHandle> retval = new ArrayList<IChangeSetHandle>();
        
        for (Iterator<IChangeSetHandle> changeSetIter = allChangeSets.iterator(); changeSetIter.hasNext();) 
        {
            IChangeSetHandle changeSetHandle = changeSetIter.next();
            
            List<FileInfo> rhpFiles = deliverInfo.getChangeSetFiles(changeSetHandle);
            
            boolean allFilesCanBeDelivered = true;
            
            for (Iterator<FileInfo> rhpFileIter = rhpFiles.iterator(); rhpFileIter.hasNext();) 
            {
               FileInfo fileInfo = rhpFileIter.next();

               // Calculate if file can be delivered
               Map<String, IComponentSyncContext[]> componentSyncContextsMap = new HashMap<String, IComponentSyncContext[]>();
               int status = RhpCMListener.onGetStatus(fileInfo,componentSyncContextsMap);
               // A file with status STATUS_NOT_CONNECTED is still delivered if checkin recorded it as deleted
               // earlier in this job. isDeletedFile matches only names in the forward-slash form
               // that checkin stores.
               boolean isDeletedFileRetval = (status == CMStatus.STATUS_NOT_CONNECTED && isDeletedFile(fileInfo.getFullFileName()));
               if (!isDeletedFileRetval && !CMStatus.canBeDelivered(status)) {
                  // This job is handed over as the IDeliveryFailureHandler that receives the
                  // file's failure report.
                  fileInfo.onDeliverFailure(this);
                  // Mark if there is at least one file in the ChangeSet that cannot be delivered
                  allFilesCanBeDelivered = false;
               } 
            }
            
            if (allFilesCanBeDelivered) {
                retval.add(changeSetHandle);
            }
        }
        return retval;
    }
    
    /**
     * Add the unit info to the relevant hash maps
     * @param unitInfo  unit info
     * @throws FileSystemException 
     * @throws SandboxException 
     */
    private void addUnitInfo(UnitInfo unitInfo) throws FileSystemException, SandboxException {
        // Every unit's shareable is queued for refresh, but its job info is mapped only when
        // checking in, because m_jobInfoForFiles is null otherwise and put would fail.
        LocalData localData = unitInfo.getLocalData();
        RefreshPendingChangesJobInfo jobInfo = unitInfo.getRefreshPendingChangesJobInfo();
        m_shareables.add(localData.getShareable());
        
        if (m_shouldCheckin) {
           // The key is the OS-form full path, the same form checkin uses when it looks up each
           // pending change.
           m_jobInfoForFiles.put(localData.getShareable().getFullPath().toOSString(), jobInfo);
        }
    }
    
    /**
     * Prepare the data to be handled by the job and refresh  
     * @throws FileSystemException 
     * @throws SandboxException 
     * @postcondition m_shareables contain list of files for refresh
     * @postcondition m_jobInfoForFiles contain map between file path and job info for the file 
     */
    private void prepareDataAndRefresh() throws FileSystemException, SandboxException {
        // These maps must exist before the add loops below, which write into them under the same
        // flag.
        if (m_shouldCheckin) {
           // Create a hash map that contains as a key the file name    
           // This map is used for later checking which jobinfo to use for each changed location 
           m_jobInfoForFiles = new HashMap<String, RefreshPendingChangesJobInfo>();
           m_jobInfoForAdditionalFiles = new HashMap<String, FileWithChangeSetCommentInfo>();
        }
        
        // Add all the files, relevant local data and relevant job info
        for (int i = 0; i < m_pendingCheckinList.size(); i++) {
           addUnitInfo(m_pendingCheckinList.get(i));
        }  
        
        // Add all the folders, relevant local data and relevant job info
        for (int i = 0; i < m_deletedFoldersList.size(); i++) {
           addUnitInfo(m_deletedFoldersList.get(i));
        }  
       
      // Additional files are resolved from their directory and name. A file that does not resolve,
      // or whose lookup throws, is skipped (the throwing case is logged) rather than failing the
      // job.
      for (int i = 0; i < m_pendingAdditionalFilesList.size(); i++) {
    	  FileWithChangeSetCommentInfo fileInfo = m_pendingAdditionalFilesList.get(i);
    	  try {
             LocalData localData = Utils.getLocalData(fileInfo.getCurrentDirectoryWithSlashes(), fileInfo.getFileName());
             if (localData != null && localData.getShareable() != null) {
    	  	         m_shareables.add(localData.getShareable());
    	  	         if (m_shouldCheckin) {
    	  	            m_jobInfoForAdditionalFiles.put(localData.getShareable().getFullPath().toOSString(), fileInfo);
    	  	         }
    	  	  }
    	  } catch (Exception e) {
    	      Utils.logInfo ("Failed to locate file " + fileInfo.getFullFileName());
    	  }
      }
      
      // m_shareables contain list of files for refresh    
      // m_jobInfoForFiles contain map between file path and job info for the file 
      Utils.refreshLocalChangesListSynced(m_shareables);
      
      // Wait until the deletion of the folders shows up in the pending changes.
      if (!m_deletedFoldersList.isEmpty()) {
         List<IShareable> deletedFolderShareables = new ArrayList<IShareable>();
         for (UnitInfo unitInfo : m_deletedFoldersList) {
            deletedFolderShareables.add(unitInfo.getLocalData().getShareable());
         }
         
         // Check if folders are deleted.
         int counter = 0;
         // Polls at most 10 times, 250 ms apart (about 2.5 s in all), until the pending-change
         // query returns exactly one change per deleted folder. Only the count is compared, not
         // which folders matched.
         ISharingManager shareMgr = FileSystemCore.getSharingManager();
         ILocalChangeManager lcalChngMgr = shareMgr.getLocalChangeManager();
         boolean deleteFound = false;
         while (!deleteFound && counter < 10) {
            ILocalChange[] lc = lcalChngMgr.getPendingChanges(deletedFolderShareables.toArray(new IShareable[0]), null); 
            if(lc.length != deletedFolderShareables.size()) {
               counter++;
               try {
                  // Wait before checking again
                  Thread.sleep(250);
               } catch (InterruptedException e) {
                  // An interrupt is only logged and the loop keeps counting, so it still ends
                  // after 10 tries.
                  Utils.logException("com.ibm.rational.rhapsody.rtc.integration", "Error on sleep", 1, e);
               }
            }
            else
            {
               deleteFound = true;
            }
         }
         // Running out of tries is only logged; the job goes on to check in whatever is pending.
         if (!deleteFound) {
            String deletedFolders = "";
            for (UnitInfo unitInfo : m_deletedFoldersList) {
               deletedFolders += unitInfo.getFullFileName() + "\n";
            }
            String errorMessage = NLS.bind(Messages.DeletedFoldersRefresh, deletedFolders);
            Utils.logInfo(errorMessage);
         }          
      }
    }

    private void reportAssociateWorkItemException (Exception e, List<ILocalChange> lcList, String additionalMessage)
    {
       // Joins the paths with newlines and no trailing newline; two changes for paths a and b give
       // "a\nb".
       String filesList = "";
       for (int index = 0; index < lcList.size(); index++)
       {
          filesList+=lcList.get(index).getShareable().getFullPath().toOSString();
          if (index != lcList.size() - 1)
             filesList+="\n";
       }
       
       String errorMessage = NLS.bind(Messages.AssociateWorkItemGeneralErrorMessage, filesList);
       if (additionalMessage != null)
          errorMessage+="\n" + additionalMessage;
       
       // Stored for getExceptions and also written to the log, so both the caller and the log see
       // the same message.
       addException(new ReportedExceptionData(e, errorMessage, IStatus.ERROR));
       
       Utils.logException ("com.ibm.rational.rhapsody.rtc.integration", errorMessage, 1, e);
    }
    
    /**
     * Check-in all shareables
     * @param progressMonitor 
     * @throws EmptyFileListException if no files to handle
     */
    private void checkin(IProgressMonitor progressMonitor) throws TeamRepositoryException, SandboxException, EmptyFileListException {
        // A null map here means prepareDataAndRefresh did not run with m_shouldCheckin set.
        if (m_jobInfoForFiles == null) {
            throw new EmptyFileListException();
        }
        ISharingManager shareMgr = FileSystemCore.getSharingManager();
        ILocalChangeManager lcalChngMgr = shareMgr.getLocalChangeManager();
        ILocalChange[] lc = lcalChngMgr.getPendingChanges(m_shareables.toArray(new IShareable[0]), null);

        // Four maps: change set id to its local changes, to its handle and to its CheckInInfo
        // records, plus versionable id to the change set that took it. The last one is used
        // afterwards to find files that were not checked in here.
        Map<UUID, List<ILocalChange>> changeSetToLcMap = new HashMap<UUID, List<ILocalChange>>();
        Map<UUID, IChangeSetHandle> changeSetIDToChangeSetHandle = new HashMap<UUID, IChangeSetHandle> ();
        Map<UUID, List<CheckInInfo>> changeSetIDToCheckInInfo = new HashMap<UUID, List<CheckInInfo>>();
        Map<UUID, IChangeSetHandle> versionableIDToChangeSetHandle = new HashMap<UUID, IChangeSetHandle>();
        for (int i = 0; i < lc.length; i++) {
           if (lc[i].getType() != 0)  // There is a change to the item
           {
    		      FileInfo fileInfo = null;
    		      String changeSetComment = null;
    		      boolean shouldCheckIn = false;
		          // A unit's job info takes precedence over the additional-files map, and a change
		          // that matches neither is left out.
		          RefreshPendingChangesJobInfo currJobInfo = m_jobInfoForFiles.get(lc[i].getShareable().getFullPath().toOSString());
                if (currJobInfo != null)
                {
                    // Unit files follow their job info's own check-in flag, while additional files
                    // are always checked in.
                    shouldCheckIn = currJobInfo.shouldCheckIn();
                    changeSetComment = currJobInfo.getUnitAutomaticChangeSetComment();
                    fileInfo = currJobInfo.getFileNameInfo();
                }
                else {
            			  FileWithChangeSetCommentInfo fileWithChangeSetInfo = m_jobInfoForAdditionalFiles.get(lc[i].getShareable().getFullPath().toOSString());
            		      if (fileWithChangeSetInfo != null) {
        	            	    changeSetComment = fileWithChangeSetInfo.getChangeSetComment();
        	            	    shouldCheckIn = true;
        	            	    fileInfo = fileWithChangeSetInfo;
        	            }
                }
                if (shouldCheckIn) { 
                    ITeamRepository repository = Utils.getRepository(lc[i].getShareable());
                    // A change whose repository cannot be resolved is skipped without a report.
                    if(repository != null){
	                    IWorkspace workspace = Utils.getCompleteItemTryCache(repository, lc[i].getConnection(), IWorkspace.class);
	                    IComponent component = Utils.getCompleteItemTryCache(repository, lc[i].getComponent(), IComponent.class);
	                    IWorkspaceConnection wc = SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspace, null);
	                    // Changes that get the same change set id are grouped under one key below,
	                    // so each change set is checked in as one batch.
	                    IChangeSetHandle cs = Utils.findOrCreateChangeSet(wc, component, lc[i].getTarget(), changeSetComment);
	                    changeSetIDToChangeSetHandle.put(cs.getItemId(), cs);
	                    List<ILocalChange> lcList = changeSetToLcMap.get(cs.getItemId());
	                    if (lcList == null) {
	                    	lcList = new ArrayList<ILocalChange>();
	                    	changeSetToLcMap.put(cs.getItemId(), lcList);
	                    }
	                    lcList.add(lc[i]);
	                    // Save all the check in information.  
	                    // This will be used later for delivering after check-in.
	                    List<CheckInInfo> ciList = changeSetIDToCheckInInfo.get(cs.getItemId());
	                    if (ciList == null) {
	                       ciList = new ArrayList<CheckInInfo>();
	                       changeSetIDToCheckInInfo.put(cs.getItemId(), ciList);
	                    }
	                    ciList.add(new CheckInInfo(repository, workspace, cs, fileInfo));
	                    
	                    IVersionableHandle vh = lc[i].getTarget();
	                    if (vh != null) {
	                    	versionableIDToChangeSetHandle.put(vh.getItemId(), cs);
	                    }
	                    
	                    // Mark the file as deleted
	                    if (lc[i].getType() == 4) {
	                    	// Joins the sandbox root and relative path, then turns backslashes
	                    	// into forward slashes; for example a joined "C:\ws\m\a.sbs" becomes
	                    	// "C:/ws/m/a.sbs".
	                    	String fileName = (lc[i].getSandboxRoot().toOSString() + lc[i].getPath().toPath().toOSString()).replace("\\", "/");
	                    	addDeletedFiles(fileName);
	                    }
                    }
                }
            }
        }
        Iterator<UUID> it = changeSetToLcMap.keySet().iterator();
        Map<String,IChangeSetHandle> checkedInChangeSets = new HashMap<String,IChangeSetHandle>();
        // Check in all change sets one by one
        while (it.hasNext()) {
            UUID csID = it.next();
            List<ILocalChange> lcList = changeSetToLcMap.get(csID);
            IChangeSetHandle cs = changeSetIDToChangeSetHandle.get(csID);
            // Checks in each change set in slices of at most 200 changes, each through a new
            // operation; 450 changes go as 0–199, 200–399 and 400–449.
            for (int currIndex = 0; currIndex < lcList.size(); currIndex += 200)
            {
	            ICheckinOperation ncio = IOperationFactory.instance.getCheckinOperation(null, IRepositoryResolver.EXISTING_SHARED);
	            List<ILocalChange> lcListSubList = lcList.subList(currIndex, (currIndex + 200 < lcList.size() ? currIndex + 200 : lcList.size()));
	            ILocalChange [] lcListArray = lcListSubList.toArray(new ILocalChange[0]);
	            ncio.requestCheckin(lcListArray, cs, null, null);
	            ncio.run(null);
	            String csKey = cs.getItemId().getUuidValue(); 
	            // checkedInChangeSets limits work-item linking to once per change set, right after
	            // its first slice, and passes the full lcList rather than the slice.
	            if (cs != null && !checkedInChangeSets.containsKey(csKey)) {
	                checkedInChangeSets.put(csKey, cs);
	                try {
	                   // A linking failure is reported but does not stop the check-in of the
	                   // remaining slices.
	                   attachToWorkItem(cs, lcList);
	                } catch (Exception e)
	                {
	                   reportAssociateWorkItemException(e, lcList, null);
	                }
	            }
            }
            List<CheckInInfo> ciList = changeSetIDToCheckInInfo.get(csID);
            // Hands every CheckInInfo for this change set to OnlineDataManager, from which run
            // later pops the records for delivery.
            OnlineDataManager.getInstance().addAllCheckedInChangeSet(ciList);
        }
        
        // Go over all files that should have been checked-in.
        // In case they are not part of the checked-in files, 
        // record the change-set that already contains them.
        List<CheckInInfo> additionalCheckedIn = new ArrayList<CheckInInfo>();
        // A shareable whose versionable was not a target above is traced to a change set that
        // already holds it, and that change set is recorded too. Only unit files with an entry in
        // m_jobInfoForFiles are looked up here; additional files are not.
        for (int i = 0; i < m_shareables.size(); i++)
        {
        	IShareable shareable = m_shareables.get(i);
        	IVersionableHandle vh = shareable.getVersionable(null);
        	if (vh != null && versionableIDToChangeSetHandle.get(vh.getItemId()) == null) {
                RefreshPendingChangesJobInfo currJobInfo = m_jobInfoForFiles.get(shareable.getFullPath().toOSString());
                if (currJobInfo != null) {
                    RTCFileData fd = null;
                    try {
						// If the file-data lookup throws, the trace is printed, fd stays null and
						// the file is skipped.
						fd = Utils.getRTCFileData(currJobInfo.getFileNameInfo().getCurrentDirectoryWithSlashes(), currJobInfo.getFileNameInfo().getFileName());
					} catch (NewUnresolvedFileException e) {
						e.printStackTrace();
					} catch (NotInRTCException e) {
						e.printStackTrace();
					}
					if (fd != null) {
	                    IWorkspaceConnection wc = SCMPlatform.getWorkspaceManager(fd.getRepository()).getWorkspaceConnection(fd.getWorkspace(), null);
	                    List<IChangeSetHandle> existingChangeSets = new ArrayList<IChangeSetHandle>();
						IChangeSetHandle cs = Utils.findChangeSet(
										wc ,
										fd.getComponent(),
										fd.getVersionableHandle(),
										existingChangeSets
								);
					    	if (cs != null)	{
					    		FileInfo fi = currJobInfo.getFileNameInfo();
					            IWorkspace workspace = Utils.getCompleteItemTryCache(fd.getRepository(), fd.getWorkspace(), IWorkspace.class);
					    		additionalCheckedIn.add(new CheckInInfo(fd.getRepository(), workspace, cs, fi));
					    	}
					}
                }
        	}
        }
        // These records go to the same store as the ones from the check-in loop, so run pops both
        // together.
        OnlineDataManager.getInstance().addAllCheckedInChangeSet(additionalCheckedIn);
    }
    
    private List<WorkItemLinkInfo> getWorkItemLinkInfoToAttach (String associateWorkItemOnCheckIn, List<ILocalChange> lcList) throws TeamRepositoryException, URISyntaxException, RepositoryNotFoundException, NotLoggedInException
    {
       List<WorkItemLinkInfo> retval = new ArrayList<WorkItemLinkInfo>();   
       IWorkItemHandle workItemHandle = null;
       WorkItemLinkInfo workItemLinkInfo = null;

       // The setting selects the source: a comma-separated URL list or the active work item. Any
       // other value yields an empty list.
       if (associateWorkItemOnCheckIn.equals("AssociateWorkItemURL"))
       {
          String associateWorkItemURL = OnlineDataManager.getInstance().getAssociateWorkItemURL();
          // For example " u1 , ,u2" gives u1 and u2; blank entries are skipped after trimming.
          String [] urls = associateWorkItemURL.split(",");
          for (String url : urls)
          {
             url = url.trim();
             if (!url.isEmpty())
             {
                try {
                   workItemHandle = Utils.fetchWorkItemFromURI(url);
                   // A URL that resolves to nothing is turned into an exception, so it is reported
                   // like a fetch error and the remaining URLs are still tried.
                   if (workItemHandle == null)
                      throw new ItemNotFoundException(url);
                   
                   workItemLinkInfo = new WorkItemLinkInfo(workItemHandle, url);
                   workItemLinkInfo.init();
                   retval.add(workItemLinkInfo);
                }
                catch (Exception e)
                {
                   String failedToLocateUrlMessage = NLS.bind(Messages.AssociateWorkItemUrlError, url);
                   reportAssociateWorkItemException(e, lcList, failedToLocateUrlMessage);
                }
             }
          }
       }
       else if (associateWorkItemOnCheckIn.equals("CurrentWorkItem"))
       {
          workItemHandle = Utils.getActiveWorkItem();
          // With no active work item nothing is attached and nothing is reported.
          if (workItemHandle != null) {
             workItemLinkInfo = new WorkItemLinkInfo(workItemHandle);
             workItemLinkInfo.init();
             retval.add (workItemLinkInfo);
          }
       }
       
       return retval;
    }
    
    private void attachToWorkItem(IChangeSetHandle cs, List<ILocalChange> lcList) throws TeamRepositoryException, URISyntaxException, RepositoryNotFoundException, NotLoggedInException, BacklinkException
    {
       String associateWorkItemOnCheckIn = OnlineDataManager.getInstance().getAssociateWorkItemOnCheckIn();
       // The value "None" turns linking off before any work item is resolved.
       if (associateWorkItemOnCheckIn.equals("None"))
          return;
    
       List<WorkItemLinkInfo> workItemLinkInfos = getWorkItemLinkInfoToAttach(associateWorkItemOnCheckIn, lcList);
       for (WorkItemLinkInfo workItemLinkInfo : workItemLinkInfos)
       {
          // Each link is tried separately, so one failed association does not stop the others.
          try {
             Utils.associateChangeRequest(workItemLinkInfo, cs);
          }
          catch (Exception e)
          {
             reportAssociateWorkItemException(e, lcList, NLS.bind(Messages.AssociateWorkItemUrlError, workItemLinkInfo.getURI().toString()));
          }
       }
    }
    
    private void deliver(List<DeliverInfo> checkedInChangeSets, IProgressMonitor progressMonitor) throws TeamRepositoryException
    {
        if (checkedInChangeSets.size() > 0) {
            Iterator<DeliverInfo> iter = checkedInChangeSets.iterator();
            while (iter.hasNext())
            {
                DeliverInfo deliverInfo = iter.next();

                // Call deliver with simple deliver dilemma handler
                IWorkspaceConnection wc = SCMPlatform.getWorkspaceManager(deliverInfo.getRepository()).getWorkspaceConnection(deliverInfo.getWorkspace(), null);
                
                // Calculate if file can be delivered
                List<IChangeSetHandle> changeSetsToDeliver = getChangeSetsToDeliver(deliverInfo);
                // A DeliverInfo whose change sets were all filtered out makes no deliver call.
                if (changeSetsToDeliver.size() > 0)
                {
	                // The dilemma handler is given this job as its failure handler together with
	                // the workspace connection.
	                DeliverDilemmaHandler deliverDilemmaHandler = new ReportLockedByOtherDeliverDilemmaHandler(this, wc);
	                Utils.deliver(deliverInfo.getRepository(), wc, changeSetsToDeliver, deliverDilemmaHandler, progressMonitor);
                }
            }
        }
        // Unit conflicts are reported only when the listener has an application; file conflicts
        // are reported regardless.
        IRPApplication rhpApp = m_rhpCMListener.getIRPApplication();
        // Notify about units and files that failed to be delivered
        if (rhpApp != null && m_unitGUIDsInConflict != null && m_unitGUIDsInConflict.size() > 0)
            OnlineDataManager.getInstance().notifyAutoDeliveryFailed(m_unitGUIDsInConflict);

        if (m_filesInConflict != null && m_filesInConflict.size() > 0)
        	OnlineDataManager.getInstance().notifyAutoDeliveryAdditionalFailed(m_filesInConflict);
    }

    public String getAfterSaveJobOperationName()
    {
       // Delivery shows in the name only when check-in is also set; check-in false with deliver
       // true gives "refresh".
       String retval = "refresh";
       
       if (m_shouldCheckin)
       {
          retval = "check-in";
          if (m_shouldDeliver)
          {
             retval = "check-in and deliver";
          }
       }
       
       return retval;
    }
    
    private String getHandledFileList()
    {
       // Lists units and additional files, each followed by a newline. Deleted folders are left
       // out.
       String retval = "";
       for (UnitInfo unitInfo : m_pendingCheckinList) {
         retval+= (unitInfo.getFullFileName() + "\n");
       }
       for (FileWithChangeSetCommentInfo fileInfo : m_pendingAdditionalFilesList) {
           retval+= (fileInfo.getFullFileName() + "\n");
       }
       return retval;
    }
    
    private String getErrorMessage(boolean withFileList)
    {
       String handledFileList = getHandledFileList();
       String afterSaveJobOperationName = getAfterSaveJobOperationName();
       
       // The three arguments are the operation name and, when withFileList is set, the heading and
       // the file list. Otherwise both are empty strings, which keeps the stored message short and
       // the logged one full.
       return NLS.bind(Messages.AfterSaveErrorMessage,
                       new String [] { afterSaveJobOperationName, 
                                       (withFileList ? Messages.AfterSaveErrorMessageOnTheFollowingFiles : ""), 
                                       (withFileList ? handledFileList : "")});
    }
    
    @Override
    protected IStatus run(IProgressMonitor progressMonitor)
    {
        // The job result stays OK even on failure; errors reach callers only through getExceptions
        // and the log.
        IStatus res = Status.OK_STATUS;

        try
        {
            // The order matters: the refresh fills m_shareables and the maps that checkin reads,
            // and checkin records change sets before they are popped.
            prepareDataAndRefresh();
            if (m_shouldCheckin) checkin(progressMonitor);
            // Called whether or not delivery is wanted.
            List<DeliverInfo> checkedInChangeSets = OnlineDataManager.getInstance().popCheckedInChangeSets();
            if (m_shouldDeliver) deliver(checkedInChangeSets, progressMonitor);
        } catch (Exception e)
        {
           // A failure in any step skips the steps after it. The stored message omits the file
           // list; the logged one includes it.
           addException(new ReportedExceptionData(e, getErrorMessage(false), IStatus.ERROR));
           Utils.logException ("com.ibm.rational.rhapsody.rtc.integration", getErrorMessage(true), 1, e);
        }

        return res;
    }

    /**
     * Add unit GUID to fail delivery list
     */
    @Override
    public void addUnitFailure(String unitGUID) 
    {
       // Add unit GUID to the list of units which we failed delivering
       if (m_unitGUIDsInConflict == null) 
           m_unitGUIDsInConflict = new ArrayList<String>();
       
       // Duplicates are kept; the list is passed as is to notifyAutoDeliveryFailed.
       m_unitGUIDsInConflict.add(unitGUID);
    }

    @Override
    public void addFileFailure(String fileName) {
        // Add file to the list of files which can't be auto delivered
        if (m_filesInConflict == null) 
            m_filesInConflict = new ArrayList<String>();
        
        m_filesInConflict.add(fileName);
    }

    public void addDeletedFiles(String fileName) {
        // Add deleted file
        if (m_deletedFiles == null) 
        	m_deletedFiles = new HashMap<String, String>();
        
        // Adding the same name again overwrites the single entry.
        m_deletedFiles.put(fileName, fileName);
    }

    public boolean isDeletedFile(String fileName) {
        // Check if it is a deleted file
        if (m_deletedFiles != null && m_deletedFiles.containsKey(fileName)) {
        	return true;
        }
     
        return false;
    }
}
