/*
 * Background job that reads the current locks of one workspace connection and hands them to the
 * OnlineDataManager singleton's lock cache. A non-empty report list is passed on as an ArrayList.
 * An empty result still reaches the cache, through a separate call keyed by the resolved
 * workspace's item ID string, so the cache is updated for the no-lock case too.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.team.scm.common.dto.IStreamLockReport;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class LocksCacheUpdateJob
    extends Job
{
  
  // job name
  private static final String JOB_NAME = "Locks Cache Update"; //$NON-NLS-1$
  
  private IWorkspaceConnection m_stream;

  /**
   * Constructor.
   * @param stream
   */
  public LocksCacheUpdateJob(IWorkspaceConnection stream)
  {
    super(JOB_NAME);
    m_stream = stream;
    
  }

  @Override
  protected IStatus run(IProgressMonitor monitor)
  {
    IStatus res = Status.OK_STATUS;
    try
    {
      ILockSearchResult lockResult = m_stream.getLocks(null); 
      Collection<IStreamLockReport> lockReports = lockResult.getReports();
      
      // The reports collection is copied into an ArrayList before it is handed to updateLocks.
      ArrayList<IStreamLockReport> lockReportsArrayList = new ArrayList<IStreamLockReport>();
      lockReportsArrayList.addAll(lockReports);

      if (lockReportsArrayList.isEmpty())
      {
        // With no reports, only the workspace item ID as a string identifies what to update, for
        // example when every lock on the stream has been released.
        OnlineDataManager.getInstance().updateLocksWithEmptyList(m_stream.getResolvedWorkspace().getItemId().toString());
      }
      else
      {
        OnlineDataManager.getInstance().updateLocks(lockReportsArrayList, false); 
      }
      
    }
    catch (TeamRepositoryException e)
    {
      // Only TeamRepositoryException becomes an ERROR status carrying the plug-in ID and message.
      // Runtime exceptions are not caught here.
      res = new Status(IStatus.ERROR,
                       "com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
                       e.getMessage(),
                       e);
    }
    return res;
  }

}
