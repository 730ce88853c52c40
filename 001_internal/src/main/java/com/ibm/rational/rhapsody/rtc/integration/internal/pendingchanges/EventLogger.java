/*
 * Turns team SCM client events (workspace configuration updates, change-history, commits, current
 * change-set switches, property changes, shared-item changes and local file changes) into single
 * text lines and appends them to a log file. Most methods start the line with getCurrentTime, add
 * item UUIDs read from the event, and hand the result to logLine. logLine writes only while
 * m_shouldLog is true. It opens the file in append mode and closes it again on every call, so no
 * writer is held between calls.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeBatch;
import com.ibm.team.filesystem.client.ILocalChangeEvent;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.update.IUpdateEvent;
import com.ibm.team.repository.client.ISharedItemChangeEvent;
import com.ibm.team.repository.client.util.IPropertyChangeEvent;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.events.IChangeHistoryEvent;
import com.ibm.team.scm.client.events.ICommitEvent;
import com.ibm.team.scm.client.events.IConfigurationUpdateEvent;
import com.ibm.team.scm.client.events.ICurrentChangeSetEvent;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IItemUpdateReport;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventLogger {
	/**
	 * Gates all file output. While it is false, every log method still builds its line, but
	 * logLine drops it.
	 */
	private boolean m_shouldLog = false;
	
	/**
	 * The file is opened in append mode, so lines pile up across calls and runs.
	 */
	private String m_logFileName = "l:/temp/logs/eventsLog.log";
	
	/**
	 * Has nothing to release, because logLine opens and closes the file for each line.
	 */
	public void closeLogFile() {
		
	}
	
	public String getCurrentTime() {
		String retval = null;
		
		Date currentDate = new Date();
		
		// A new formatter is built per call because SimpleDateFormat is not thread-safe. "SS"
		// prints milliseconds padded to at least two digits, so 7 ms shows as 07 and 123 ms as
		// 123.
		DateFormat dateAndTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss:SS");
        retval = dateAndTimeFormat.format(currentDate);

		
		return retval;
	}
	
	public void logLine(String logMessage) {
		// When logging is off, nothing is opened or written.
		if (m_shouldLog) {
			FileWriter fWriter = null;
			BufferedWriter bWriter = null;
			
			try
			{
				// Passing true appends rather than truncates. A missing file is created, but a
				// missing parent directory makes this throw; the IOException is only printed and
				// the message is lost.
				fWriter = new FileWriter(m_logFileName,true);
				bWriter = new BufferedWriter(fWriter);
	
				// Always ends the line with "\n", whatever the platform's line separator.
				bWriter.write(logMessage + "\n");
	
				
			} catch (IOException ioEx) {
				ioEx.printStackTrace();	
			} finally {
				// Closing the BufferedWriter flushes it and also closes fWriter. The second close
				// then has no effect, as Closeable allows.
				try {
					if (bWriter != null)
					{
						bWriter.close();
					}
	
					if (fWriter != null)
					{
						fWriter.close();
					}
	
				} catch (IOException ioEx) {
					ioEx.printStackTrace();	
				}			
				
			}
			
		}
	}
	
	public void log(IConfigurationUpdateEvent event) {
		String line = getCurrentTime();
		line += " IConfigurationUpdateEvent ";
		
    	IWorkspaceConnection wksCon = event.getWorkspaceConnection();
    	IWorkspace workspace = wksCon.getResolvedWorkspace();
    	
    	line += "workspace uuid: " + workspace.getItemId().getUuidValue() + " ";
    	// Adds one "<component ... versionable ...>" pair per update-report entry. An empty report
    	// leaves only the workspace UUID on the line.
    	for (Iterator<IItemUpdateReport> updateReportIter = event.getUpdateReport().updates().iterator(); updateReportIter.hasNext();) 
    	{
    		IItemUpdateReport itemUpdateReport = updateReportIter.next();
    		IComponentHandle componentHandle = itemUpdateReport.getComponent();
    		IVersionableHandle versionableHandle = itemUpdateReport.getNewCurrentState();
    		line += "<component uuid: " + componentHandle.getItemId().getUuidValue() + " ";
    		line += "versionable uuid: " + versionableHandle.getItemId().getUuidValue() + "> ";
    	}
    	logLine(line);
	}
	
	public void log(IChangeHistoryEvent event) {
		String type = event.getEventType();
		
		String line = getCurrentTime();
		line +=  " IChangeHistoryEvent type: " + type + " change-sets: ";
		

    	List<IChangeSetHandle> changeSets = event.getChangeSets();
    	// Change-set UUIDs are space-separated and leave a trailing space. An empty list logs just
    	// the label.
    	for (IChangeSetHandle csh: changeSets) {
    		line += csh.getItemId().getUuidValue() + " ";
    	}
		
    	logLine(line);
		
	}
	
	public void logLockCache() {
		// Unlike the other log methods, this line carries no timestamp.
		String line = " LockCache.LOCK";
		logLine(line);
	}
	
	public void log(ICommitEvent event) {
		String line = getCurrentTime();
		line += " ICommitEvent ";
		
		IChangeSetHandle changeSetHandle = event.getChangeSet();
    	IWorkspaceConnection wksCon = event.getWorkspaceConnection();
    	IWorkspace workspace = wksCon.getResolvedWorkspace();
    	
    	line += " workspace: " + workspace.getItemId().getUuidValue() + "change-set: " + changeSetHandle.getItemId().getUuidValue();
    	
    	logLine(line);
	}
	
	public void log(IUpdateEvent event) {
		String line = getCurrentTime();
		line += " IUpdateEvent ";
		line += event.getEventType();
		
		
		logLine(line);
	}
	
	public void log(IPropertyChangeEvent event) {
		String line = getCurrentTime();
		line += " IPropertyChangeEvent ";
		
        Object property = event.getProperty();
        if ((property instanceof String)
        		&& (property == "user_locks")) {
        	line += " IWorkspaceManager.USER_LOCKS";
        }		
        logLine(line);

	}
	
	public void log(ICurrentChangeSetEvent event) {
		String line = getCurrentTime();
		line += " ICurrentChangeSetEvent newlyCurrentChangeSet:";
		
		IChangeSetHandle newChangeSetHandle = event.newlyCurrentChangeSet();
		if (newChangeSetHandle != null) {
			line += newChangeSetHandle.getItemId().getUuidValue();
		} else {
			line += " null previouslyCurrentChangeSet:";
		}
		
		IChangeSetHandle prevChangeSetHandle = event.previouslyCurrentChangeSet();
		if (prevChangeSetHandle != null) {
			line += prevChangeSetHandle.getItemId().getUuidValue();
		} else {
			line += " null";
		}
		
		logLine(line);
		

	}

	public void log(ISharedItemChangeEvent event) {
		String line =getCurrentTime();
		line += " ISharedItemChangeEvent ";
		
		IItem sharedItem = event.getSharedItem();
		
		// Only change sets add a UUID and comment. Any other shared item logs just the event name.
		if ((sharedItem instanceof IChangeSet)) {
			IChangeSet changeSet = (IChangeSet) sharedItem;
			line += "change-set uuid: " + changeSet.getItemId().getUuidValue();
			line+= " comment: " + changeSet.getComment();
			
		}
		logLine(line);
		
		
	}
	
	/**
	 * Joins only the keys, each followed by a space, in HashMap iteration order rather than
	 * insertion order. An empty map gives "".
	 */
	private String toString(Map<String,String> lst) {
		String retval = "";
		
		Set<String> set = lst.keySet();
		for (String str: set) {
			retval += str + " ";
		}
		return retval;
	}
	
	/**
	 * Keeps only paths that exist as regular files at the time of the check. Deleted files and
	 * folders fail isFile and are skipped. The map serves as a set with key equal to value, so a
	 * path seen in several batches is stored once.
	 */
	private void collectLocalFileChanges(ILocalChangeBatch[] batchArray, Map<String,String> fileNames) {

		
		for (ILocalChangeBatch batch : batchArray) {
			for (ILocalChange localChange : batch.getBatchedChanges()) {
				ILocation localPath = localChange.getShareable().getFullPath();
				String fileName = localPath.toOSString();
				File testedFile = new File(fileName);

				if (testedFile.isFile()) {
					if (!fileNames.containsKey(fileName)) {
						fileNames.put(fileName, fileName);
						
					}
					
					
				}

			}
		}

	}
		

	public void log(ILocalChangeEvent event,IComponentSyncContext context) {
		String line = getCurrentTime();
		line += " ILocalChangeEvent ";
    	IWorkspaceHandle workspace = context.getOutgoingTeamPlace().getResolvedWorkspace();
		IComponentHandle handle = context.getComponent();
	

		line += "workspace : " + workspace.getItemId().getUuidValue() + " component: " + handle.getItemId().getUuidValue();
		// If none of kinds 1, 2 or 3 has changes for this workspace and component, the method
		// returns and the header built so far is never written.
		if (!event.hasChanges(workspace, handle, 2) && !event.hasChanges(workspace, handle, 3) && (!event.hasChanges(workspace, handle, 1))) {
			return;
		}

		// batch kinds: 1 = occurred, 2 = canceled, 3 = confirmed
		ILocalChangeBatch[] occurredBatchChanges = event.getBatches(1);
		ILocalChangeBatch[] canceledBatchChanges = event.getBatches(2);
		ILocalChangeBatch[] confirmedBatchChanges = event.getBatches(3);		
		
		// Each kind gets its own map, so a file present in several kinds is listed under each of
		// them.
		Map<String,String> occured = new HashMap<String,String>();
		Map<String,String> canceled = new HashMap<String,String>();
		Map<String,String> confirmed = new HashMap<String,String>();
		collectLocalFileChanges(occurredBatchChanges,occured);
		collectLocalFileChanges(canceledBatchChanges,canceled);
	   	collectLocalFileChanges(confirmedBatchChanges,confirmed);
	   	// For example, one occurred file /w/a.txt and no other changes produce "occured: /w/a.txt
	   	// canceled:  confirmed: ". The doubled spaces come from toString's trailing space.
	   	line += "occured: " + toString(occured) + " canceled: " + toString(canceled) + " confirmed: " + toString(confirmed);
	   	logLine(line);		
	}	
}
