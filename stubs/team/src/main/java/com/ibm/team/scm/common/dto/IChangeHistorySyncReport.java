package com.ibm.team.scm.common.dto;

/**
 * Stand-in for the team server's comparison of two change histories (a workspace and its flow
 * target), which a deliver starts from.
 */
public interface IChangeHistorySyncReport {
}
