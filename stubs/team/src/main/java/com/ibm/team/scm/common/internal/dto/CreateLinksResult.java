package com.ibm.team.scm.common.internal.dto;

/**
 * Stand-in for the team server's answer to a link request: whether the links back from the
 * targets (work items) were added too.
 */
public class CreateLinksResult {
	private final boolean backlinksAdded;

	public CreateLinksResult(boolean backlinksAdded) {
		this.backlinksAdded = backlinksAdded;
	}

	public boolean isBacklinksAdded() {
		return backlinksAdded;
	}
}
