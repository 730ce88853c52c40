package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;

/**
 * Strategy used to choose among ProjectDataProvider instances.
 */
public interface IProviderSelector
{
	/**
	 * Decides whether the given provider should be used.
	 * @param provider The provider to check
	 * @return The provider to use
	 */
	public ProjectDataProvider accept(ProjectDataProvider provider);
}
