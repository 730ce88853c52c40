package com.ibm.team.repository.rcp.ui.parts;

import com.ibm.team.filesystem.ui.inputs.RepositoryFilesViewInput;

/**
 * Stand-in for a part of the team client whose input can be replaced.
 */
public interface IReusablePart {
	void setInput(RepositoryFilesViewInput input);
}
