package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.text.WorkItemTextUtilities;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Holds a work item handle and, once init has run, the work item's text and absolute URI.
 * getComment and getURI return null until init is called. A URI string given to the constructor
 * takes priority over one derived from the repository.
 */
public class WorkItemLinkInfo {

    private String m_URIString = null;
    private URI m_URI = null;
    private String m_comment = null;
    private IWorkItemHandle m_handle = null;
    
    public WorkItemLinkInfo(IWorkItemHandle workItemHandle) {
        setHandle(workItemHandle);
    }
    
    /**
     * The given string is parsed only later, in init.
     */
    public WorkItemLinkInfo(IWorkItemHandle workItemHandle, String workItemURIString) {
        setHandle(workItemHandle);
        m_URIString = workItemURIString;
    }
    
    /**
     * The handle's origin must be an ITeamRepository, otherwise the cast throws; the full work
     * item is fetched, using a cache where possible.
     */
    public void init() throws TeamRepositoryException, URISyntaxException {
        ITeamRepository wiTeamRepository = (ITeamRepository)m_handle.getOrigin();
        IWorkItem workItem = Utils.getCompleteItemTryCache(wiTeamRepository, m_handle, IWorkItem.class);
        m_comment = WorkItemTextUtilities.getWorkItemText(workItem);
        
        // A supplied URI string is used as given; otherwise the URI is built from the item's
        // location in its repository.
        if (null != m_URIString) {
            m_URI = new URI(m_URIString);
        } else {
            Location location = Location.itemLocation(m_handle, wiTeamRepository.getRepositoryURI());
            m_URI = location.toAbsoluteUri();
        } 
    }

    private void setHandle(IWorkItemHandle workItemHandle) {
        m_handle = workItemHandle;
    }

    public String getComment() {
        return m_comment;
    }

    public URI getURI() {
        return m_URI;
    }
    
    public IWorkItemHandle getHandle() {
        return m_handle;
    }   
    
}
