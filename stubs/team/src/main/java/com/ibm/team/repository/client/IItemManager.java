package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemType;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team client's item manager: fetches items of one repository and tells
 * listeners when shared items change.
 */
public interface IItemManager {
	void addItemChangeListener(ItemType itemType, ISharedItemChangeListener listener);

	void removeItemChangeListener(ItemType itemType, ISharedItemChangeListener listener);

	IItem fetchCompleteItem(IItemHandle handle, int flags, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The handle of the item at the location (a work item URL). */
	Object fetchPartialItem(Location location, int flags, java.util.List<String> properties, IProgressMonitor monitor)
			throws TeamRepositoryException;
}
