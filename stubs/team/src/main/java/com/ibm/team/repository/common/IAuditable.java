package com.ibm.team.repository.common;

/**
 * Stand-in for an audited team server item (a project area, a contributor).
 */
public interface IAuditable extends IAuditableHandle, IItem {
}
