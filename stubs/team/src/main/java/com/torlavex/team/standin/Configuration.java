/*
 * Answers each configuration query from the owning Workspace's state of this component, calling
 * workspace.checkLogin first; a missing folder gives a null map entry or null path result, a
 * missing item ItemNotFoundException.
 */
package com.torlavex.team.standin;

import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Part of the stand-in for the team server: the live configuration of one component of a
 * workspace.
 */
final class Configuration implements IConfiguration {
	private final Workspace workspace;
	private final Component component;

	Configuration(Workspace workspace, Component component) {
		this.workspace = workspace;
		this.component = component;
	}

	public List childEntries(List<IFolderHandle> folders, IProgressMonitor monitor) throws TeamRepositoryException {
		workspace.checkLogin();
		List<Map<String, IVersionableHandle>> entries = new ArrayList<Map<String, IVersionableHandle>>();
		for (IFolderHandle folder : folders) {
			Versionable f = workspace.state(component, folder.getItemId());
			Map<String, IVersionableHandle> children = null;
			if (f != null) {
				children = new LinkedHashMap<String, IVersionableHandle>();
				for (Versionable v : workspace.children(component, f))
					children.put(v.name, v);
			}
			entries.add(children);
		}
		return entries;
	}

	public IVersionable fetchCompleteItem(IVersionableHandle item, IProgressMonitor monitor) throws TeamRepositoryException {
		workspace.checkLogin();
		Versionable v = workspace.state(component, item.getItemId());
		if (v == null)
			throw new ItemNotFoundException(item.getItemId() + " is not in " + component + " of " + workspace);
		return v;
	}

	public Object resolvePath(IFolderHandle folder, String[] path, IProgressMonitor monitor) throws TeamRepositoryException {
		workspace.checkLogin();
		Versionable f = workspace.state(component, folder.getItemId());
		for (int i = 0; f != null && i < path.length; i++)
			f = workspace.child(component, f, path[i]);
		return f;
	}
}
