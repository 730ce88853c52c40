/*
 * Reacts to deliver-operation callbacks. uncheckedInChanges returns a fixed code without looking
 * at the changes. locksWereHeld walks every stream lock report, then each component lock report,
 * then each versionable lock, resolves each locked item to a local file path through the
 * component, sandbox and shareable, and joins the paths into one newline-separated list. If any
 * path was found, a single error-severity ReportedExceptionData is added to the exception storage.
 * Both the storage and the workspace connection come from the constructor and are used for every
 * lock.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.process.internal.common.NLS;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;

/**
 * DeliverDilemmaHandler that reports files locked by others as exceptions.
 */
public class ReportLockedByOtherDeliverDilemmaHandler extends DeliverDilemmaHandler {

	/**
	 * Receives the report of locked files; set only by the constructor.
	 */
	private IExceptionStorage m_exceptionStorage = null;
	/**
	 * Used to resolve every lock, rather than the connections held as values in the locks map.
	 */
	private IWorkspaceConnection m_workspaceConnection = null;

	
	/**
	 * Returns 3 for any set of unchecked-in changes; the map is not inspected.
	 */
	@Override
    public int uncheckedInChanges(
            Map<ConfigurationFacade, Collection<ILocalChange>> changes) {
        return 3;
    }


    @Override
    public void locksWereHeld(Map<IStreamLockReport, IWorkspaceConnection> locks) {
        // Accumulates one path per resolved lock, each followed by a newline.
        String lockedFiles = "";
        Set<IStreamLockReport> lockReports = locks.keySet();
        for (IStreamLockReport lockReport : lockReports) {
            Collection<IComponentLockReport> componentLockReports = lockReport.getComponentLocks();
            for (IComponentLockReport componentLockReport : componentLockReports) {
                Collection<IVersionableLock> versionableLocks = componentLockReport.getLocks();
                for (IVersionableLock versionableLock : versionableLocks) {
                    IVersionableHandle vh = versionableLock.getVersionable();
                    try {
                        // The component is fetched again for each lock, relying on the cache
                        // lookup to avoid repeated server reads.
                        IComponent component = Utils.getCompleteItemTryCache(m_workspaceConnection.teamRepository(), componentLockReport.getComponent(), IComponent.class);
                        ISandbox sandbox = Utils.findWorkspaceAndComponentSandbox(m_workspaceConnection.getResolvedWorkspace(),
                                component, vh);
                        IShareable shareable = sandbox.findShareable(m_workspaceConnection.getContextHandle(), component, vh, null);
                        // Gives the path in the local operating system's form.
                        String fileName = shareable.getFullPath().toOSString();
                        if (null != fileName) {
                            lockedFiles += fileName + '\n';
                        }                        
                    }
                    catch ( Exception e ) {
                        Utils.logException("com.ibm.rational.rhapsody.rtc.integration", Messages.ReportLockedByOtherDeliverDilemmaHandlerException,
                                1, e);
                        e.printStackTrace();
                    }
                }
            }
        }

        // For example, two resolved locks give "a\nb\n", bound into one message; with no resolved
        // locks nothing is reported.
        if (!lockedFiles.isEmpty()) {
            // Reported as an error, with no subtitle.
            m_exceptionStorage.addException(new ReportedExceptionData(new TeamRepositoryException(NLS
                    .bind(Messages.AfterSaveErrorMessageLockedByOther, lockedFiles)), null, IStatus.ERROR));
        }
    }

	/**
	 * Both arguments are kept for use by locksWereHeld.
	 */
	public ReportLockedByOtherDeliverDilemmaHandler(
			IExceptionStorage exceptionStorage,
			IWorkspaceConnection workspaceConnection) {
		super();
		m_exceptionStorage = exceptionStorage;
		m_workspaceConnection = workspaceConnection;
	}

}
