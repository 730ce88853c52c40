package com.torlavex.rhapsody.platformintegration.ui.editors;

import com.torlavex.rhapsody.platformintegration.ui.core.RhpVirtualDiagramFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input on a diagram of the model; inputs on the same diagram are equal, so the workbench
 * reuses an editor already open on it. It is not kept between sessions: the diagram belongs to
 * the running application.
 */
public class RhpDiagramEditorInput extends PlatformObject implements IEditorInput {
	private final RhpVirtualDiagramFile file;

	public RhpDiagramEditorInput(RhpVirtualDiagramFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	public boolean exists() {
		// Always reported as existing; the diagram is taken to live as long as the running
		// application.
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return file.getRPDiagram().getName();
	}

	public IPersistableElement getPersistable() {
		// Null, so the workbench never stores this input when it saves its state.
		return null;
	}

	public String getToolTipText() {
		return file.getRPDiagram().getFullPathName();
	}

	public boolean equals(Object obj) {
		// Equal when the files are equal, that is, when their paths match: the same project name
		// and diagram GUID.
		return obj instanceof RhpDiagramEditorInput && file.equals(((RhpDiagramEditorInput) obj).file);
	}

	/**
	 * Hashes the file, consistent with equals.
	 */
	public int hashCode() {
		return file.hashCode();
	}
}
