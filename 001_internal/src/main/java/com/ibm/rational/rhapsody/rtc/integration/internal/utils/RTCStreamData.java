/*
 * Abstract holder of the source-control context for one item: repository, sharing manager,
 * sandbox, workspace, component and the component hierarchy as a list of UUIDs. All of these are
 * set once in the constructor and only read afterwards. Subclasses supply the versionable handle,
 * decide which pending-changes tree items refer to their item, and say which kinds of change to
 * check. The base folder test uses the subclass handle, so subclasses need override only the file
 * test and the handle.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.UnresolvedFolder;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.Collection;
import java.util.List;

import org.eclipse.swt.widgets.TreeItem;

public abstract class RTCStreamData {

    private ISharingManager m_sharingManager = null;
    private ITeamRepository m_repository = null;
    private ISandbox m_sandbox = null;
    private IWorkspaceHandle m_workspace = null;
    private IComponent m_component;
    /**
     * Stored as given by the constructor and returned as is by its getter.
     */
    private List<UUID> m_componentHierarchy;

    public RTCStreamData(ITeamRepository repository, ISharingManager sharingManager, ISandbox sandbox,
            IWorkspaceHandle workspace, IComponent component, List<UUID> componentHierarchy) {
        m_repository = repository;
        m_sharingManager = sharingManager;
        m_sandbox = sandbox;
        m_workspace = workspace;
        m_component = component;
        m_componentHierarchy = componentHierarchy;
    }

    public ITeamRepository getRepository() {
        return m_repository;
    }
    
    public ISharingManager getSharingManager() {
        return m_sharingManager;
    }
    
    public ISandbox getSandbox() {
        return m_sandbox;
    }
    
    public IWorkspaceHandle getWorkspace() {
        return m_workspace;
    }
    
    public IComponent getComponent() {
        return m_component;
    }
    
    public List<UUID> getComponentHierarchy() {
        return m_componentHierarchy;
    }
    
    /**
     * A folder tree item matches when its UnresolvedFolder data has at least one child related to
     * this item's handle; a null handle, other data types, or a null or empty child collection
     * give false.
     */
    public boolean isRequestedUnresolvedFolder(TreeItem unresolvedFolderTreeItem) throws TeamRepositoryException {
        boolean retval = false;
        IVersionableHandle versionableHandle = getVersionableHandle();
        if (null != versionableHandle) {
            if (unresolvedFolderTreeItem.getData() instanceof UnresolvedFolder) {
                UnresolvedFolder unresolvedFolder = (UnresolvedFolder)unresolvedFolderTreeItem.getData();
                Collection relatedChildren = unresolvedFolder.getChildren(versionableHandle);
                if (null != relatedChildren && !relatedChildren.isEmpty()) {
                    retval = true;
                }
            }
        }

        return retval;
    }

    /**
     * Tells whether a file node in the pending-changes tree refers to this item.
     */
    public abstract boolean isRequestedUnresolvedFile(TreeItem unresolvedFile) throws TeamRepositoryException;

    /**
     * The three flags tell callers which kinds of pending change to examine for this item.
     */
    public abstract boolean shouldCheckUnresolved();

    public abstract boolean shouldCheckIncoming();

    public abstract boolean shouldCheckOutgoing();

    /**
     * May return null, for example for an item that is not yet versioned.
     */
    public abstract IVersionableHandle getVersionableHandle() throws FileSystemException;
}
