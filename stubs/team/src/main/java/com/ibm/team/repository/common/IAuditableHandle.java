package com.ibm.team.repository.common;

/**
 * Stand-in for the handle of a team server item whose changes are audited (owners, areas).
 */
public interface IAuditableHandle extends IItemHandle {
}
