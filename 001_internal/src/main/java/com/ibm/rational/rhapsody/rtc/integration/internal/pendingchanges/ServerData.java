package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;

/**
 * Server data common to Server events.
 * 
 *
 */
public class ServerData
{
  /**
   * Any of these may be null; the constructor does not check its arguments.
   */
  private ITeamRepository m_repository = null;
  private IWorkspace m_workspace = null;
  private IComponentHandle m_componentHandle = null;
  /**
   * This is not set by the constructor, so it stays false until setIsDeliverEvent is called.
   */
  private boolean m_isDeliverEvent = false;
  
  /**
   * Ctor
   * 
   * @param repository
   * @param workspace
   * @param componentHandle
   */
  public ServerData(ITeamRepository repository,
      IWorkspace workspace,
      IComponentHandle componentHandle)
  {
    m_repository = repository;
    m_workspace = workspace;
    m_componentHandle = componentHandle;
  }
  
  /**
   * Gets the repository property
   * 
   * @return the repository 
   */
  public ITeamRepository getRepository()
  {
    return m_repository;
  }
  
  /**
   * Gets the workspace property
   * 
   * @return the workspace 
   */
  public IWorkspace getWorkspace()
  {
    return m_workspace;
  }
  
  /**
   * Gets the componentHandle property
   * 
   * @return the componentHandle 
   */
  public IComponentHandle getComponentHandle()
  {
    return m_componentHandle;
  }
  
  /**
   * Gets the isDeliverEvent property
   * 
   * @return the isDeliverEvent - default false
   */
  public boolean isDeliverEvent()
  {
    return m_isDeliverEvent;
  }
  
  /**
   * Sets the m_isDeliverEvent property
   * 
   * @param value
   */
  public void setIsDeliverEvent( boolean value )
  {
    m_isDeliverEvent = value;
  }
}
