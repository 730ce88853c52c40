/*
 * Keeps a lock-guarded set of requested file names and, on a background thread, periodically hands
 * a snapshot of that set to the CachePollingRunnable singleton to refresh. Callers may add or
 * remove names at any time, and run loops until flagEnd is called.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class StatusPollingRunnable implements Runnable {
	
	private Set<String> m_requestedFiles = new HashSet<String>();
	private boolean m_stop = false;
	private int m_statusPollingTimeout;
	
	public StatusPollingRunnable (int statusPollingTimeout){
		this.m_statusPollingTimeout = statusPollingTimeout;
	}

	/**
	 * Stores the name exactly as given, with no separator conversion. When sendUpdatedStatus is
	 * true, the file is also queued at once instead of waiting for the next poll.
	 */
	public void add(String fileName, boolean sendUpdatedStatus){
		synchronized (m_requestedFiles){
			m_requestedFiles.add(fileName);
		}
		if (sendUpdatedStatus){
			CachePollingRunnable.instance().addCache(fileName);
		}
	}
	
	public void add(Collection<String> fileNames){
		synchronized (m_requestedFiles) {
			m_requestedFiles.addAll(fileNames);
		}
		CachePollingRunnable.instance().addCache(fileNames);
	}
	
	public void remove(String fileName){
		synchronized (m_requestedFiles){
			m_requestedFiles.remove(fileName);
		}
	}
	
	public void removeAll(){
		synchronized (m_requestedFiles){
			m_requestedFiles.clear();
		}
	}

	public void flagEnd(){
		m_stop = true;
	}
	
	public void informShuttingDown(){
		CachePollingRunnable.instance().informShuttingDown(m_requestedFiles);
	}

	public void setStatusPollingTimeout(int newValue) {
		m_statusPollingTimeout = newValue;
		
	}

	public boolean contains(String fileName) {
		boolean retval = false;
		
		synchronized (m_requestedFiles){
			// Platform separators are turned into '/' before the lookup, so on Windows a\b.txt
			// matches a stored entry a/b.txt.
			retval = m_requestedFiles.contains(fileName.replace(File.separatorChar, '/'));
		}
			
		return retval;
	}

	
	@Override
	public void run() {
		while(!m_stop){
			try {
				// The timeout is in seconds, so 5 becomes a 5000 ms sleep. An interrupt only
				// shortens the wait; the loop keeps running until m_stop is set.
				Thread.sleep(m_statusPollingTimeout * 1000);
			} catch (InterruptedException e) {
				// ignore
			}
			
			// Copying under the lock lets addCache run without holding m_requestedFiles, so add
			// and remove are not held up during that call.
			Set<String> fileNames = new HashSet<String>();
			
			synchronized (m_requestedFiles){
				fileNames.addAll(m_requestedFiles);
			}
			
			if (fileNames.size() > 0){
				CachePollingRunnable.instance().addCache(fileNames);
			}
		}
	}	
}
