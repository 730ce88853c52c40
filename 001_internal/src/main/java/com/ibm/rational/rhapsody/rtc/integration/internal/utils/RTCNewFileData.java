/*
 * Describes a file that was newly added locally and is tracked only as an IShareable, not yet as a
 * fetched repository item. Its versionable handle is resolved from the shareable on each call
 * instead of being stored. Only unresolved changes are checked, and only tree items holding a
 * LocalAddition for the same item ID match, so incoming and outgoing flags are false.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalAddition;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.List;

import org.eclipse.swt.widgets.TreeItem;

public class RTCNewFileData extends RTCStreamData {

    /**
     * Local shareable for the new file; the versionable handle is derived from it when needed.
     */
    private IShareable m_shareable = null;
    
    public RTCNewFileData(ITeamRepository repository, ISharingManager sharingManager, ISandbox sandbox,
            IWorkspaceHandle workspace, IComponent component, List<UUID> componentHierarchy, IShareable shareable) {
        super(repository, sharingManager, sandbox, workspace, component, componentHierarchy);
        m_shareable = shareable;
    }
    
    public IShareable getShareable() {
        return m_shareable;
    }
    
    public boolean isRequestedUnresolvedFile(TreeItem unresolvedFile) throws TeamRepositoryException {
        boolean res = false;
        // The shareable may have no versionable yet; then the handle is null and no tree item
        // matches.
        IVersionableHandle versionableHandle = getShareable().getVersionable(null);
        if (null != versionableHandle) {
            // Local additions are the only node type checked for a new file.
            if (unresolvedFile.getData() instanceof LocalAddition) {
                LocalAddition localAddition = ((LocalAddition)unresolvedFile.getData());
                if (localAddition.getTarget().sameItemId(versionableHandle)) {
                    res = true;
                }
            }
        }

        return res;
    }
    

    public boolean shouldCheckUnresolved() {
        return true;
    }


    /**
     * A file not yet in the repository has no incoming or outgoing changes to look for.
     */
    public boolean shouldCheckIncoming() {
        return false;
    }


    public boolean shouldCheckOutgoing() {
        return false;
    }

    /**
     * Asks the shareable afresh on every call, so the result can change once the file becomes
     * versioned.
     */
    @Override
    public IVersionableHandle getVersionableHandle() throws FileSystemException {
        
        return m_shareable.getVersionable(null);
    }    
}
