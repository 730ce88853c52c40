package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPDiagram;

import org.eclipse.core.internal.resources.File;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

/**
 * A file handle standing for a diagram of the model; it has no content on disk. Its path is
 * "/<project name>/<diagram GUID>", so two handles for the same diagram are equal.
 */
public class RhpVirtualDiagramFile extends File {
	private final IRPDiagram diagram;
	/**
	 * May be null or empty; the editor then takes the diagram's name as its title.
	 */
	private final String alias;

	public RhpVirtualDiagramFile(IRPDiagram diagram, String alias) {
		// Project "Demo" and diagram GUID g give the path "/Demo/g". The cast requires the
		// workspace to be the internal Workspace implementation.
		super(new Path("/" + diagram.getProject().getName()).append(diagram.getGUID()),
				(Workspace) ResourcesPlugin.getWorkspace());
		this.diagram = diagram;
		this.alias = alias;
	}

	public IRPDiagram getRPDiagram() {
		return diagram;
	}

	public String getAlias() {
		return alias;
	}
}
