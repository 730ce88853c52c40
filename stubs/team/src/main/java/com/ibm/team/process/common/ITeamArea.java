package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditable;

/**
 * Stand-in for a team area, a part of a project area that can own streams.
 */
public interface ITeamArea extends IAuditable {
	/** Its project area (an IProjectAreaHandle). */
	Object getProjectArea();
}
