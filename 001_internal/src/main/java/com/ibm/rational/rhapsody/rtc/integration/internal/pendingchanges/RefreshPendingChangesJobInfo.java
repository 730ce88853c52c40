/*
 * Holds a unit's file information together with its after-save automation settings: a check-in
 * flag, an operation name and a change set comment. These come either from strings passed in or
 * from ConfigurationManagement.RationalTeamConcert properties of a Rhapsody unit. shouldCheckIn
 * combines the flag and the operation to decide whether a save should be followed by a check-in.
 * When a value cannot be read, the field initializers act as defaults.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.UnitInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.torlavex.rhapsody.core.IRPUnit;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;

import org.eclipse.osgi.util.NLS;

public class RefreshPendingChangesJobInfo
{
  private UnitInfo m_fileNameInfo = null;
  private String m_unitAutomaticCheckInOnSaveValue = "False"; //$NON-NLS-1$
  /**
   * Because of this default, shouldCheckIn returns true when no operation value is supplied.
   */
  private String m_unitAutomaticOperationOnSaveValue = "CheckInAndDeliver"; //$NON-NLS-1$
  private String m_unitAutomaticChangeSetComment = ""; //$NON-NLS-1$
  
  public RefreshPendingChangesJobInfo(UnitInfo fileNameInfo,
      String afterSaveAutoOperation,
      String csComment)
  {
    m_fileNameInfo = fileNameInfo;
    // An empty string keeps the default operation, while a null argument would throw here. The
    // comment argument is stored as given.
    if (!afterSaveAutoOperation.isEmpty())
      m_unitAutomaticOperationOnSaveValue = afterSaveAutoOperation;
    m_unitAutomaticChangeSetComment = csComment;
  }
  
  /**
   * Ctor
   * 
   * @param rhpUnit
   * @param fileNameInfo
   */
  public RefreshPendingChangesJobInfo(IRPUnit rhpUnit,
      UnitInfo fileNameInfo)
  {
    try
    {
      m_fileNameInfo = fileNameInfo;
      
      // A failure reading the check-in flag alone is ignored and leaves "False".
      try
      {
        m_unitAutomaticCheckInOnSaveValue = rhpUnit.getPropertyValue("ConfigurationManagement.RationalTeamConcert.UnitAutomaticCheckInOnSave"); //$NON-NLS-1$
      }
      catch (RhapsodyRuntimeException e)
      {
      	// ignore silently
      }
      
      // If this read throws, the outer catch logs it. The operation then keeps "CheckInAndDeliver"
      // and the comment stays empty, while m_fileNameInfo is already set.
      m_unitAutomaticOperationOnSaveValue = rhpUnit.getPropertyValue("ConfigurationManagement.RationalTeamConcert.UnitAutomaticOperationOnSave"); //$NON-NLS-1$
      m_unitAutomaticChangeSetComment = rhpUnit.getPropertyValueConditional("ConfigurationManagement.RationalTeamConcert.UnitAutomaticChangeSetComment", null, null); //$NON-NLS-1$
    }
    catch (RhapsodyRuntimeException e)
    {
      String message = NLS.bind(Messages.RefreshPendingChangesJobInfo_RhapsodyException, e.getMessage());
      
      Utils.logException("com.ibm.rational.rhapsody.rtc.integration", message, 3, e); //$NON-NLS-1$
    }
  }
  
  public RefreshPendingChangesJobInfo(IRPUnit rhpUnit,
      String newDirectory,
      String newFileName)
  {
    // The UnitInfo is built from the new directory and file name plus the unit's GUID and the unit
    // itself.
    this(rhpUnit, new UnitInfo(newDirectory, newFileName, rhpUnit.getGUID(), rhpUnit));
  }
  
  /**
   * Gets the fileName property
   * 
   * @return the fileName
   */
  public UnitInfo getFileNameInfo()
  {
    return m_fileNameInfo;
  }
  
  /**
   * Indicates whether the unit should be checked-in in the associated RTC stream.
   * 
   * @return boolean 
   */
  public boolean shouldCheckIn()
  {
    boolean retval = false;
    
    // The comparisons are exact and case-sensitive. With flag "False" and operation "CheckIn" the
    // result is true, with operation "True" it is false, and with flag "true" in lower case it is
    // false.
    if (   m_unitAutomaticCheckInOnSaveValue.equals("True") //$NON-NLS-1$
        || m_unitAutomaticOperationOnSaveValue.equals("CheckIn") //$NON-NLS-1$
        || m_unitAutomaticOperationOnSaveValue.equals("CheckInAndDeliver")) //$NON-NLS-1$
    {
      retval = true;  
    }
    
    return retval;
  }

  /**
   * @return the automaticChangeSetComment
   */
  public String getUnitAutomaticChangeSetComment()
  {
    return m_unitAutomaticChangeSetComment;
  }
}
