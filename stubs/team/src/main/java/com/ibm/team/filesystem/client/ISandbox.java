package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for a sandbox: a local folder into which components of workspaces are loaded.
 */
public interface ISandbox {
	Collection<LoadedConfigurationDescriptor> allLoadedConfigurations(IProgressMonitor monitor) throws FileSystemException;

	Collection<IShare> allShares(IProgressMonitor monitor) throws FileSystemException;

	IShareable findShareable(IRelativeLocation location, ResourceType type);

	/** Where the item of that workspace and component is loaded, null if it isn't. */
	IShareable findShareable(IContextHandle connection, IComponentHandle component, IVersionableHandle item,
			IProgressMonitor monitor) throws FileSystemException;

	ILocation getRoot();

	boolean isExistingSandbox();
}
