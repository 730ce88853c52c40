/*
 * Repository login participant that forwards each login to FileStatusHandler's connectRepository
 * and each logout to disconnectRepository, on the shared singleton instance.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges;

import com.ibm.team.repository.client.ITeamRepository;

/**
 * LoginHandler
 * 
 *
 */
public class LoginHandler
    implements ITeamRepository.ILoginParticipant
{
  @Override
  public void handleLogin(ITeamRepository repository)
  {
    FileStatusHandler.instance().connectRepository(repository);
  }
  
  @Override
  public void handleLogout(ITeamRepository repository)
  {
    FileStatusHandler.instance().disconnectRepository(repository);
  }
}
