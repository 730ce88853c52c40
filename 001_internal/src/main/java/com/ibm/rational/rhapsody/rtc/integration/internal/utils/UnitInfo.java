package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.RefreshPendingChangesJobInfo;
import com.ibm.team.filesystem.client.FileSystemException;
import com.torlavex.rhapsody.core.IRPUnit;

/**
 * File information for a Rhapsody unit, adding the unit's GUID, its local data resolved on first
 * use, and a pending-changes refresh job info bound to this unit. The three constructors differ in
 * where the name, directory and GUID come from and in how the job info is built. Delivery failures
 * are reported to the handler by GUID.
 */
public class UnitInfo extends FileInfo {

    private String                           m_GUID;
    private LocalData                        m_localData;
    private RefreshPendingChangesJobInfo     m_refreshPendingChangesJobInfo;

    public UnitInfo (IRPUnit rhpUnit) {
        super(rhpUnit.getFilename(), rhpUnit.getCurrentDirectory());
        m_GUID = rhpUnit.getGUID();
        m_localData = null;
        // The job info receives this object while it is still being built; the GUID and local data
        // are already assigned by then.
        m_refreshPendingChangesJobInfo = new RefreshPendingChangesJobInfo(rhpUnit, this);
    }

    public UnitInfo (String dirName, String fileName, String guid, IRPUnit pUnit) {
        super(fileName, dirName);
        m_GUID = guid;
        m_localData = null;
        // Without a unit no job info is created, and getRefreshPendingChangesJobInfo then returns
        // null.
        if (null != pUnit) {
        m_refreshPendingChangesJobInfo = new RefreshPendingChangesJobInfo(pUnit, this);
        } else {
             m_refreshPendingChangesJobInfo = null;
        }
    }
    
    public UnitInfo (String dirName, String fileName, String guid, String afterSaveAutoOperation, String changeSetComment) {
        super(fileName, dirName);
        m_GUID = guid;
        m_localData = null;
        // Builds the job info from the after-save operation and change-set comment instead of from
        // a unit.
        m_refreshPendingChangesJobInfo = new RefreshPendingChangesJobInfo(this, afterSaveAutoOperation, changeSetComment);
    }

    public String getGUID() {
        return m_GUID;
    }

    public RefreshPendingChangesJobInfo getRefreshPendingChangesJobInfo() {
        return m_refreshPendingChangesJobInfo;
    }
    
    /**
     * Looked up on first call and cached; if the lookup throws, the field stays null and the next
     * call tries again.
     */
    public LocalData getLocalData() throws FileSystemException, SandboxException {
        if (null == m_localData) {
            m_localData = Utils.getLocalData(getCurrentDirectory(), getFileName());
        }
        
        return m_localData;
    }

    /**
     * Reports the failure by GUID rather than by file path.
     */
    @Override
    public void onDeliverFailure(IDeliveryFailureHandler deliverFailureHandler) {
        deliverFailureHandler.addUnitFailure(m_GUID);
    }
}
