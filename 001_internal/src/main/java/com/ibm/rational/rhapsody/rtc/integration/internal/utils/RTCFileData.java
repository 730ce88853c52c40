/*
 * Describes an existing versioned file in a workspace component, adding the fetched IVersionable
 * to the context kept by RTCStreamData. It decides whether a tree item in a pending-changes tree
 * refers to this file. Folder nodes match when the folder has children related to the versionable.
 * File nodes match when they are a local modification or a conflict on the same item ID. All three
 * check flags are true, so unresolved, incoming and outgoing changes are all examined for this
 * file.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalModification;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ConflictItemNode;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.UnresolvedFolder;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.util.Collection;
import java.util.List;

import org.eclipse.swt.widgets.TreeItem;

public class RTCFileData extends RTCStreamData {

    /**
     * A full IVersionable is also a handle, so the same object serves both getters.
     */
    private IVersionable m_versionable = null;
    
    public RTCFileData(ITeamRepository repository, ISharingManager sharingManager, ISandbox sandbox,
            IWorkspace workspace, IComponent component, List<UUID> componentHierarchy, IVersionable versionable) {
        super(repository, sharingManager, sandbox, workspace, component, componentHierarchy);
        m_versionable = versionable;
    }
    
    @Override
    public IVersionableHandle getVersionableHandle() {
        return m_versionable;
    }
    
    public IVersionable getVersionable() {
        return m_versionable; 
    }
    
    /**
     * Uses the stored versionable directly rather than going through getVersionableHandle as the
     * base class does.
     */
    @Override
    public boolean isRequestedUnresolvedFolder(TreeItem unresolvedFolderTreeItem) throws TeamRepositoryException {
        boolean retval = false;
        if (unresolvedFolderTreeItem.getData() instanceof UnresolvedFolder) {
            UnresolvedFolder unresolvedFolder = (UnresolvedFolder)unresolvedFolderTreeItem.getData();
            Collection relatedChildren = unresolvedFolder.getChildren(m_versionable);
            if (null != relatedChildren && !relatedChildren.isEmpty()) {
                retval = true;
            }
        }

        return retval;
    }

    /**
     * Matching is by item ID through sameItemId, so any state of the same item counts; tree items
     * holding other data types never match.
     */
    public boolean isRequestedUnresolvedFile(TreeItem unresolvedFile) throws TeamRepositoryException {
        boolean res = false;
        if (unresolvedFile.getData() instanceof LocalModification) {
            LocalModification localModification = ((LocalModification)unresolvedFile.getData());
            if (localModification.getTarget().sameItemId(getVersionableHandle())) {
                res = true;
            }
        } else if (unresolvedFile.getData() instanceof ConflictItemNode) {
            ConflictItemNode conflictItemNode = ((ConflictItemNode)unresolvedFile.getData());
            if (conflictItemNode.getItem().sameItemId(getVersionableHandle())) {
                res = true;
            }
        }
        return res;
    }


    public boolean shouldCheckUnresolved() {
        return true;
    }


    /**
     * A file that already exists in the repository can have incoming and outgoing changes as well
     * as unresolved ones.
     */
    public boolean shouldCheckIncoming() {
        return true;
    }


    public boolean shouldCheckOutgoing() {
        return true;
    }
    
}
