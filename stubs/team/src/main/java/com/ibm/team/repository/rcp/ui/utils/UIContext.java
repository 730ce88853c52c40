package com.ibm.team.repository.rcp.ui.utils;

import org.eclipse.ui.IWorkbenchPart;

/**
 * Stand-in for the team client's UI context: the part (and so the page) a user operation runs for.
 */
public final class UIContext {
	private final IWorkbenchPart part;

	private UIContext(IWorkbenchPart part) {
		this.part = part;
	}

	public static UIContext createPartContext(IWorkbenchPart part) {
		return new UIContext(part);
	}

	public IWorkbenchPart getPart() {
		return part;
	}

	/** What runs the operations of this context: its part. */
	public Object getUserOperationRunner() {
		return part;
	}
}
