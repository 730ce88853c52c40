package com.ibm.team.filesystem.client.internal.utils;

/**
 * Stand-in for the client's name of a configuration: a component of a workspace.
 */
public interface ConfigurationFacade {
}
