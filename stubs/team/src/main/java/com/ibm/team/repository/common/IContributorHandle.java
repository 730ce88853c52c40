package com.ibm.team.repository.common;

/**
 * Stand-in for the handle of a team server user (contributor).
 */
public interface IContributorHandle extends IAuditableHandle {
}
