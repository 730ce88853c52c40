/*
 * Refreshes a project after code generation and tidies its generated files, driven by a
 * RefreshIDEProject message. The constructor resolves the project, the code-generation start time
 * and the path of a log that lists redundant files. run then stamps the project's nature, lets
 * listeners veto and schedules the job under the project's refresh rule. runInWorkspace reads the
 * log into a sorted array and refreshes the project. It then walks every file, deleting generated
 * ones listed in the log and marking newer untracked files as generated, and refreshes once more
 * if anything was deleted.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.messages.RefreshIDEProject;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.RhapsodyListenersManager;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

public class RefreshProjectJob extends WorkspaceJob {
	/**
	 * Uses GMT, and keeps the construction time when the message carries no start time.
	 */
	private Calendar m_startCGTime = null;
	private IProject m_project = null;
	private String m_logRedundantFiles = null;
	private String[] m_redundantFiles = null;
	/**
	 * Set by doCleanRedundantFiles; decides whether the second refresh runs.
	 */
	private boolean m_atLeastOneRedundatFileDeleted;
	
	public RefreshProjectJob(RefreshIDEProject msg) {
		super("Refresh Project");
		
		String rpGuid = null;
		String cgTime = null;
		String logRedundantFiles = null;
		
		try {
			rpGuid = msg.getFieldValue("rhpConfigGUID");
			cgTime = msg.getFieldValue("startCodeSessionTime");
			logRedundantFiles = msg.getFieldValue("logFileForRedundantFiles");
		}
		catch(InvalidFieldNameException ifne) {
	        ProjectManagementLog.logException("Exception in refreshing project", ifne);    
		}
		
		if( rpGuid != null ) {
			m_project = WFIUtils.getProjectByRhpId(rpGuid);
		}
		
		m_startCGTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		// The value must be six whitespace-separated integers; fewer tokens or a non-number throws
		// out of the constructor.
		if ((cgTime != null) && (!cgTime.equals(""))) {
	        StringTokenizer st = new StringTokenizer(cgTime);
	        int year = Integer.parseInt(st.nextToken()); // e.g. 1997
	        int month = Integer.parseInt(st.nextToken()); // e.g. 4
	        int dayOfMonth = Integer.parseInt(st.nextToken()); // e.g. 11
	        int hourOfDay = Integer.parseInt(st.nextToken()); // e.g. 23
	        int minute = Integer.parseInt(st.nextToken()); // e.g. 12
	        int second = Integer.parseInt(st.nextToken()); // e.g. 0
	        // Calendar is lenient by default, so a second of 0 rolls back: "1997 4 11 23 12 0"
	        // becomes 11 April 1997 23:11:58 GMT.
	        m_startCGTime.set(year, month - 1, dayOfMonth, hourOfDay, minute, second - 2);  // Calendar months are zero-based; two seconds are subtracted
		}
		
		if (logRedundantFiles != null)
			m_logRedundantFiles = new Path(logRedundantFiles).toOSString();
	}
	
	public void run() {
		if( m_project != null && m_project.isOpen() ) {
			RhapsodyNature rNature = 
				WFIUtils.getRhapsodyNature(m_project);
			if (rNature != null) {
				rNature.setRhpCGTimeStamp();
			}
			RhapsodyListenersManager manager = 
	        	ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
			boolean bStop = manager.fireAboutToRefreshProject(m_project);
			if( !bStop ) {
				// The refresh rule keeps conflicting jobs off the project while this job runs.
				ISchedulingRule rule = m_project.getWorkspace().getRuleFactory().refreshRule(m_project);
				setRule(rule);
				schedule();
			}
			// Fired right after scheduling, so listeners hear of it before runInWorkspace has run;
			// it is also fired when the refresh is vetoed.
			manager.fireProjectRefreshed(m_project);
		}
		
	}

	/* (non-Javadoc)
     * @see org.eclipse.core.resources.WorkspaceJob#runInWorkspace(org.eclipse.core.runtime.IProgressMonitor)
     */
    public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
    	// Read before the refresh so the list is ready when the visitor walks the files.
    	m_redundantFiles = getRedundantFiles();

    	// The first refresh makes newly generated files known to the workspace, so the visitor can
    	// reach them.
    	m_project.refreshLocal(IResource.DEPTH_INFINITE, null);

        cleanRedundantFiles();

        if (m_atLeastOneRedundatFileDeleted)
        	m_project.refreshLocal(IResource.DEPTH_INFINITE, null);
        
    	return Status.OK_STATUS;
    }

    private void cleanRedundantFiles() throws CoreException {
    	IResourceVisitor visitor = new IResourceVisitor() {
			public boolean visit(IResource resource) {
	    		if (resource.getType() == IResource.FILE)
	    			cleanRedundantFiles(resource);
				// Returning true for every resource makes the walk descend into all folders.
				return true;
			}
    	};
    	
    	m_project.accept(visitor);
    }
    
	private String[] getRedundantFiles() throws CoreException {
		List<String> list = new ArrayList<String>();

    	File logFile = new File(m_logRedundantFiles);
    	// A missing log leaves the list empty, so no file is deleted.
    	if (logFile.exists()) {
    		String redundantFiles = null;
    		
    		try {
    			FileInputStream inS = new java.io.FileInputStream(logFile);
    			byte[] buffer = new byte[inS.available()];
    			inS.read(buffer);
    			redundantFiles = new String(buffer);
    			
    			// Example: " a.c , ,b.h" yields a.c and b.h in OS path form, and the blank entry
    			// is skipped.
    			StringTokenizer st = new StringTokenizer(redundantFiles, ",");
    			while (st.hasMoreTokens()) { 
    				String token = st.nextToken().trim();
    				if (!token.equals(""))
        				list.add(new Path(token).toOSString());
    			}
    			
        		inS.close();
        		// The log is deleted after a successful read, so each list is applied only once.
        		logFile.delete();
    		} catch (Exception e) {
    			ProjectManagementLog.logException("Unable to read a file with list of redundat files.", e);
			}
    	}

    	String[] retVal = list.toArray(new String[list.size()]);

    	// to can use binary search for the GetRedundantFiles() result
    	Arrays.sort(retVal);
    	return retVal;
    }
    
    private void cleanRedundantFiles(IResource res) {
    	try {
			List<IResource> list = new ArrayList<IResource>();
			
			// Generated files are deleted only when listed; other files changed after the start
			// time are marked generated with that time instead.
			if (PMUtils.isRhapsodyGeneratedResource(res)) {
				if (isDeleteCandidate(m_redundantFiles, res))
					list.add(res);
			} else {// not RhapsodyGenarated
				Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				cal.setTimeInMillis(res.getLocalTimeStamp());
				// before is strict, so a file stamped exactly at the start time is not marked.
				if (m_startCGTime.before(cal))
					PMUtils.setRhapsodyGeneratedResource(res, m_startCGTime);
			}
			
		    doCleanRedundantFiles(list);
    	} catch (CoreException e) {
			ProjectManagementLog.logException("Unable to clean redundat files.", e);
    	}
    }
    
    private boolean isDeleteCandidate(String[] redundantFiles, IResource iRes) {
    	boolean retVal = false;
    	// Matches only when the file's absolute OS path equals a listed entry exactly, including
    	// case and separators.
    	if (Arrays.binarySearch(redundantFiles, iRes.getLocation().toOSString()) >= 0)
    		retVal = true;
    	return retVal;
    }

    private void doCleanRedundantFiles(List<IResource> list) throws CoreException {
    	for (Iterator<IResource> iter = list.iterator(); iter.hasNext(); ) {
    		IResource iRes = iter.next();
    		// Force is true, so a file that is out of sync with the disk is still deleted.
    		iRes.delete(true, null);
    		m_atLeastOneRedundatFileDeleted = true;
    	}
    }
}
