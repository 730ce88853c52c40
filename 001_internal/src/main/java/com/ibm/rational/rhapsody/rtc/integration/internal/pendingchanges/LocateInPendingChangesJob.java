/*
 * Background job that points the pending changes view at one file, identified by a directory path
 * and file name. Its work is done by posting a LocateInPendingChangesUIRunnable to the SWT display
 * thread. The job registers itself as its own handler for new unresolved files. File data passed
 * to handle and new unresolved local data therefore end up in the same UI runnable, each through
 * its own constructor.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.jobs.AbsRhpUnitHandlerJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.LocalData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCNewFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

/**
 * Locate in pending changes job
 * 
 *
 */
public class LocateInPendingChangesJob extends AbsRhpUnitHandlerJob
    implements INewUnresolvedFileHandler
{
  private static final String JOB_NAME = "Locate in pending changes job"; //$NON-NLS-1$
  
  /**
   * Ctor
   * 
   * @param path
   * @param fileName
   */
  public LocateInPendingChangesJob(String path,
      String fileName)
  {
    super(JOB_NAME,
        path,
        fileName);
    
    // Passing this here makes the new unresolved file case arrive at handleNewUnresolvedFile
    // below.
    setNewUnresolvedFileHandler(this);
  }

  @Override
  protected IStatus handle(RTCFileData rtcFileData)
  {
    // Widgets must be touched on the display thread, so the work is queued with asyncExec. OK is
    // returned at once, and failures in the UI work are logged by the runnable instead.
    Display.getDefault().asyncExec(new LocateInPendingChangesUIRunnable(rtcFileData));
    return Status.OK_STATUS;
  }

  @Override
  public void handleNewUnresolvedFile(LocalData localData) throws FileSystemException
  {
    // A FileSystemException thrown here goes to the caller, and then no runnable is posted.
    RTCNewFileData rtcNewFileData = Utils.getRTCNewFileData(localData);
    Display.getDefault().asyncExec(new LocateInPendingChangesUIRunnable(rtcNewFileData));
  }
}
