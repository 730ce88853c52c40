package com.ibm.team.repository.rcp.ui.internal.viewers;

import com.torlavex.team.standin.Node;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the team client's tree viewer: a JFace tree viewer of the stand-in's nodes (the
 * input is the invisible root node), which expands tree paths and reveals selections.
 */
public class SimpleTreeViewer extends TreeViewer {
	public SimpleTreeViewer(Composite parent) {
		super(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return getChildren(input);
			}

			public Object[] getChildren(Object element) {
				return element instanceof Node ? ((Node) element).children() : new Object[0];
			}

			public Object getParent(Object element) {
				return null;
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
	}

	public void expand(Collection<TreePath> paths) {
		for (TreePath p : paths)
			expandToLevel(p, 1);
	}

	public void selectAndReveal(TreeSelection selection) {
		setSelection(selection, true);
	}
}
