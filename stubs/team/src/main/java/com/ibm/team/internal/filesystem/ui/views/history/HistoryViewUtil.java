package com.ibm.team.internal.filesystem.ui.views.history;

import com.ibm.team.internal.filesystem.ui.views.history.inputs.AbstractHistoryViewInput;
import com.ibm.team.repository.rcp.ui.utils.UIContext;

import org.eclipse.ui.PartInitException;

/**
 * Stand-in for the team client's helper that shows a history in the history view of the
 * context's page.
 */
public final class HistoryViewUtil {
	private HistoryViewUtil() {
	}

	public static void showHistory(UIContext context, AbstractHistoryViewInput input) {
		try {
			((HistoryView) context.getPart().getSite().getPage().showView(HistoryView.ID)).setInput(input);
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}
}
