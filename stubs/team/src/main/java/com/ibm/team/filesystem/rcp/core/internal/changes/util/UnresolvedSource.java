package com.ibm.team.filesystem.rcp.core.internal.changes.util;

import com.ibm.team.filesystem.client.ILocalChange;
import com.torlavex.team.standin.Node;
import com.torlavex.team.standin.TeamServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pending-changes view's "Unresolved" node: the pending local changes of the
 * component in the sandboxes that load the workspace, by folder.
 */
public class UnresolvedSource implements Node {
	private final ComponentSyncContext context;

	UnresolvedSource(ComponentSyncContext context) {
		this.context = context;
	}

	public Object[] children() {
		Map<String, List<ILocalChange>> folders = new LinkedHashMap<String, List<ILocalChange>>();
		for (ILocalChange c : TeamServer.get().pendingChanges(context.workspace))
			if (c.getComponent().sameItemId(context.component)) {
				String path = c.getPath().toString();
				folders.computeIfAbsent(path.substring(0, path.lastIndexOf('/')), f -> new ArrayList<ILocalChange>()).add(c);
			}
		List<UnresolvedFolder> nodes = new ArrayList<UnresolvedFolder>();
		for (Map.Entry<String, List<ILocalChange>> f : folders.entrySet())
			nodes.add(new UnresolvedFolder(context, f.getKey(), f.getValue()));
		return nodes.toArray();
	}

	public String toString() {
		return "Unresolved";
	}
}
