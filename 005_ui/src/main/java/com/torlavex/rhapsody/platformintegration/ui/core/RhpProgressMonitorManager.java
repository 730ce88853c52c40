/*
 * Maps integer group and task ids onto Eclipse progress jobs. createProgressTask gets or makes a
 * progress group for the group id and schedules a user-visible job inside it. The job's run
 * registers its monitor under a "group:task" key, calls ideManager.progressTaskExecute, then
 * unregisters the monitor, marks it done and calls progressTaskEliminate. The finish, cancel, step
 * and sub-task calls look the monitor up by that key, so they only take effect while
 * progressTaskExecute is running; otherwise they do nothing and the cancel query returns 0.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;

import java.util.HashMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RhpProgressMonitorManager {

	/**
	 * Group monitors keyed by the group id as a string; an entry stays in place for later tasks
	 * with the same id.
	 */
	private HashMap<String, IProgressMonitor> m_mapProgressGroup = new HashMap<String, IProgressMonitor>();
	/**
	 * Holds a task's monitor only while its job runs progressTaskExecute; every access
	 * synchronizes on this map.
	 */
	private HashMap<String, IProgressMonitor> m_mapProgressTask = new HashMap<String, IProgressMonitor>();

	// -------------------------------------------------------------------------

	public int createProgressTask(int groupId, int taskId, String taskName, int taskLength, int cancelable) {

		// Any negative length becomes IProgressMonitor.UNKNOWN.
		if (taskLength < 0)
			taskLength = IProgressMonitor.UNKNOWN; // Indeterminate

		IProgressMonitor progressGroup = GetOrGreateGroupProgressMonitor(groupId, taskName);
		if (progressGroup == null)
			return 0;

		Job job = new RhpProgressTask(groupId, taskId, taskName, taskLength);
		// The job's work counts as taskLength ticks of the group's progress.
		job.setProgressGroup(progressGroup, taskLength);
		job.schedule();

		// 1 once scheduled; 0 only when no group monitor could be had.
		return 1;
	}

	// -------------------------------------------------------------------------

	public void finishProgressTask(int groupId, int taskId) {

		IProgressMonitor progressTask = GetTaskProgressMonitor(groupId, taskId);
		if (progressTask != null)
			progressTask.done();
	}

	// -------------------------------------------------------------------------

	public int isProgressTaskCanceled(int groupId, int taskId) {

		// Reported as 0 when the task is not registered, for example before its job has started.
		boolean nResult = false;

		IProgressMonitor progressTask = GetTaskProgressMonitor(groupId, taskId);
		if (progressTask != null)
			nResult = progressTask.isCanceled();

		return nResult ? 1 : 0;
	}

	// -------------------------------------------------------------------------

	public void progressTaskStep(int groupId, int taskId, int taskStepProgress) {

		IProgressMonitor progressTask = GetTaskProgressMonitor(groupId, taskId);
		if (progressTask != null) {
			// Clearing the flag here means a cancel request is seen only if isProgressTaskCanceled
			// is polled before the next step.
			progressTask.setCanceled(false); // Clear any cancel request
			progressTask.worked(taskStepProgress);
		}
	}

	// -------------------------------------------------------------------------

	public void setProcessSubTaskName(int groupId, int taskId, String taskName) {

		IProgressMonitor progressTask = GetTaskProgressMonitor(groupId, taskId);
		if (progressTask != null)
			progressTask.subTask(taskName);
	}

	// =========================================================================

	private IProgressMonitor GetOrGreateGroupProgressMonitor(int groupId, String groupName) {

		String groupIDString = String.valueOf(groupId);

		IProgressMonitor progressGroup = m_mapProgressGroup.get(groupIDString);
		if (progressGroup == null) {
			progressGroup = Job.getJobManager().createProgressGroup();
			// The group shows (with its jobs) once it has begun, under the first task's name.
			progressGroup.beginTask(groupName, IProgressMonitor.UNKNOWN);
			m_mapProgressGroup.put(groupIDString, progressGroup);
		}

		return progressGroup;
	}

	// -------------------------------------------------------------------------

	private static String GetTaskID(int groupId, int taskId) {
		// For example, group 3 and task 7 give "3:7".
		return String.valueOf(groupId) + ":" + String.valueOf(taskId);
	}

	// -------------------------------------------------------------------------

	private IProgressMonitor GetTaskProgressMonitor(int groupId, int taskId) {
		synchronized (m_mapProgressTask) {
			return m_mapProgressTask.get(GetTaskID(groupId, taskId));
		}
	}

	// =========================================================================

	private class RhpProgressTask extends Job {

		private final int m_nGroupNumber;
		private final int m_nTaskNumber;
		private final int m_nTaskLength;

		public RhpProgressTask(int groupNumber, int taskNumber, String taskName, int nTaskLength) {
			super(taskName);

			m_nGroupNumber = groupNumber;
			m_nTaskNumber = taskNumber;
			m_nTaskLength = nTaskLength;

			setUser(true);
		}

		public IStatus run(IProgressMonitor progressTask) {
			progressTask.beginTask(getName(), m_nTaskLength);
			String taskID = GetTaskID(m_nGroupNumber, m_nTaskNumber);
			boolean bAdded;
			synchronized (m_mapProgressTask) {
				// Only the first job for a key registers; a second job with the same ids skips
				// progressTaskExecute but still finishes and calls progressTaskEliminate.
				bAdded = m_mapProgressTask.get(taskID) ==  null;
				if (bAdded)
					m_mapProgressTask.put(taskID, progressTask);
			}
			if (bAdded) {
					// Runs on the job's thread and holds the monitor registered until it returns,
					// so the other calls can reach it meanwhile.
					PlatformIntegrationPlugin.ideManager.progressTaskExecute(m_nGroupNumber, m_nTaskNumber);		
				synchronized (m_mapProgressTask) {
					m_mapProgressTask.remove(taskID);
				}
			}
			progressTask.done();
			PlatformIntegrationPlugin.ideManager.progressTaskEliminate(m_nGroupNumber, m_nTaskNumber);
			return Status.OK_STATUS;
		}
	}
}
