package com.ibm.team.scm.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the current configuration of one component in a workspace or stream: which state
 * of each file and folder it holds.
 */
public interface IConfiguration {
	/** For each folder, in order, a map from child name to child handle (null for an unknown folder). */
	List childEntries(List<IFolderHandle> folders, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The configuration's current state of the item; ItemNotFoundException if it doesn't hold it. */
	IVersionable fetchCompleteItem(IVersionableHandle item, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The item at the path below the folder, null if there is none. */
	Object resolvePath(IFolderHandle folder, String[] path, IProgressMonitor monitor) throws TeamRepositoryException;
}
