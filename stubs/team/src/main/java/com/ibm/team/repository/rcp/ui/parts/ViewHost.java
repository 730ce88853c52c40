package com.ibm.team.repository.rcp.ui.parts;

import com.ibm.team.internal.filesystem.ui.views.repositoryfiles.RepositoryFilesView;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Stand-in for the team client's view that hosts a reusable part (here: the repository files part,
 * the only one the stand-in hosts). It adapts to the hosted part.
 */
public class ViewHost extends ViewPart {
	private final RepositoryFilesView persistable = new RepositoryFilesView();

	public void createPartControl(Composite parent) {
		persistable.createControl(parent);
	}

	public void setFocus() {
		persistable.setFocus();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(persistable) ? adapter.cast(persistable) : super.getAdapter(adapter);
	}
}
