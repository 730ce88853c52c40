package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;

import java.util.HashSet;
import java.util.Set;

/**
 * Server data for add/delete/update events.
 * 
 *
 */
public class ServerDataItems
  extends ServerData
{
  /**
   * A set, so adding a handle that is already present has no effect. Duplicates are judged by the
   * handle's equals and hashCode.
   */
  private Set<IVersionableHandle> m_items = new HashSet<IVersionableHandle>();

  /**
   * Ctor
   * 
   * @param repository
   * @param workspace
   * @param componentHandle
   */
  public ServerDataItems(ITeamRepository repository,
      IWorkspace workspace,
      IComponentHandle componentHandle)
  {
    super(repository, workspace, componentHandle);
  }

  /**
   * Gets the items set
   * 
   * @return items
   */
  public Set<IVersionableHandle> getItems()
  {
    // This returns the live set, so changes made by callers are seen by this object.
    return m_items;
  }
  
  /**
   * Adds the given item
   * 
   * @param vh
   */
  public void add( IVersionableHandle vh )
  {
    m_items.add(vh);
  }
  
}
