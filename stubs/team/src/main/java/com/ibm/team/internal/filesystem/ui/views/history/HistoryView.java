package com.ibm.team.internal.filesystem.ui.views.history;

import com.ibm.team.filesystem.ui.configuration.IHistoryEntry;
import com.ibm.team.internal.filesystem.ui.adapters.FileStateSelectionTester;
import com.ibm.team.internal.filesystem.ui.views.history.inputs.AbstractHistoryViewInput;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.torlavex.team.standin.Node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Stand-in for the team client's history view: the states of a file (its input), newest first.
 */
public class HistoryView extends ViewPart {
	public static final String ID = "com.ibm.team.internal.filesystem.ui.views.history.HistoryView";
	private SimpleTreeViewer viewer;
	private List<IHistoryEntry> entries = new ArrayList<IHistoryEntry>();

	public void createPartControl(Composite parent) {
		viewer = new SimpleTreeViewer(parent);
	}

	@SuppressWarnings("unchecked")
	public void setInput(AbstractHistoryViewInput input) {
		entries = ((AbstractHistoryViewInput.Query) input.createQuery(null, 1000)).computeResult(null);
		setPartName("History of " + input);
		viewer.setInput((Node) () -> entries.toArray());
	}

	public void setSelection(FileStateSelectionTester tester) {
		List<IHistoryEntry> selected = new ArrayList<IHistoryEntry>();
		for (IHistoryEntry e : entries)
			if (tester.select(e))
				selected.add(e);
		viewer.setSelection(new StructuredSelection(selected), true);
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
