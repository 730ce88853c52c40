package com.ibm.team.internal.filesystem.ui.views.repositoryfiles;

import com.ibm.team.filesystem.ui.inputs.RepositoryFilesViewInput;
import com.ibm.team.repository.rcp.ui.internal.viewers.SimpleTreeViewer;
import com.ibm.team.repository.rcp.ui.parts.IReusablePart;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the team client's repository files part: the folders and files of a component in
 * a workspace, as a tree (hosted by ViewHost).
 */
public class RepositoryFilesView implements IReusablePart {
	private SimpleTreeViewer viewer;

	public void createControl(Composite parent) {
		viewer = new SimpleTreeViewer(parent);
	}

	public void setInput(RepositoryFilesViewInput input) {
		viewer.setInput(input);
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
