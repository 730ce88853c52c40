/*
 * Runs on the UI thread to locate a file in the pending changes view. It brings the IDE to the
 * front, gets the view (opening it if needed), selects the file's entry and then shows the view.
 * Each constructor sets only one of the two data fields. The run method uses the RTCFileData field
 * when it is non-null and otherwise uses the new file data. Any exception is logged and not
 * rethrown, because nothing above an asyncExec runnable would catch it.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCNewFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView;

/**
 * LocateInPendingChangesUIRunnable
 * 
 *
 */
public class LocateInPendingChangesUIRunnable implements Runnable
{
  private RTCFileData m_rtcFileData = null;
  private RTCNewFileData m_rtcNewFileData = null;
 
  /**
   * Ctor
   * 
   * @param rtcFileData
   */
  public LocateInPendingChangesUIRunnable(RTCFileData rtcFileData)
  {
    m_rtcFileData = rtcFileData;
  }
  
  /**
   * Ctor
   * 
   * @param rtcNewFileData
   */
  public LocateInPendingChangesUIRunnable(RTCNewFileData rtcNewFileData)
  {
    m_rtcNewFileData = rtcNewFileData;
  }

  @Override
  public void run()
  {
    try
    {
      Utils.bringIDEToFront();
      LocalWorkspaceChangesView pendingChangesView = PendingChangesUtils.getPendingChangesView();
      if (m_rtcFileData != null)
        PendingChangesUtils.setFocus(pendingChangesView, m_rtcFileData);
      else
        PendingChangesUtils.setFocus(pendingChangesView, m_rtcNewFileData);
      
      // Done after setFocus so the view is shown once the selection has been made.
      PendingChangesUtils.showPendingChangesView();
    }
    catch (Exception e)
    {
      Utils.logException("com.ibm.rational.rhapsody.rtc.integration", //$NON-NLS-1$
          Messages.LocateInPendingChanges_FailedToShowView,
          3, 
          e);
    }
  }
}
