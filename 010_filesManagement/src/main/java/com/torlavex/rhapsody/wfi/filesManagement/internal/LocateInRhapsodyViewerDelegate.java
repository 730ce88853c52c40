/*
 * Editor-based locate action: the file comes from the target editor's IFileEditorInput and the
 * line from that text editor's current text selection. The editor is the one last passed to
 * setActivePart or setActiveEditor. When none is set, for example when LocateInRhapsodyHandler
 * creates this delegate directly, it falls back to WFIUtils.getActiveEditor. The selection passed
 * to selectionChanged is not stored; each callback recomputes enablement from the editor's own
 * selection.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class LocateInRhapsodyViewerDelegate extends LocateInRhapsodyAbstractDelegate implements IEditorActionDelegate {
	/**
	 * Null before any target is given, or when the last target part was not an editor.
	 */
	private IEditorPart m_targetEditor = null;

	public void run(IAction action) {
		locateInRhapsody();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		updateCommandId(action);
		handleEnable(action);
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		m_targetEditor = null;
		if (targetPart instanceof IEditorPart) {
			m_targetEditor = (IEditorPart) targetPart;
		}
		handleEnable(action);
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		m_targetEditor = targetEditor;
		handleEnable(action);
	}

	@Override
	protected String getLineNumber() {
		String lineNumber = "0";
		ITextSelection textSelection = getTextSelection();
		if (textSelection != null) {
			// ITextSelection lines are 0-based, so the first line yields "0", matching the marker
			// delegate's value after its minus-one shift.
			lineNumber = String.valueOf(textSelection.getStartLine());
		}
		return lineNumber;
	}

	@Override
	protected IResource getResource() {
		// Null when the editor's input is not a workspace file, which makes getFilePath return an
		// empty string.
		return getFile(getCurrentEditor());
	}

	@Override
	protected void handleEnable(IAction action) {
		// No editor, or an editor that is not a text editor, gives a null selection and keeps the
		// action disabled without checking the resource.
		boolean enabled = getTextSelection() != null;
		if (enabled) {
			enabled = isEnableByRhapsodyNature();
		}
		action.setEnabled(enabled);
	}

	private IEditorPart getCurrentEditor() {
		IEditorPart editor = m_targetEditor;
		if (editor == null) {
			editor = WFIUtils.getActiveEditor();
		}
		return editor;
	}

	private IFile getFile(IEditorPart editor) {
		IFile file = null;
		if (editor != null) {
			IEditorInput iInput = editor.getEditorInput();
			if (iInput instanceof IFileEditorInput) {
				IFileEditorInput input = (IFileEditorInput) iInput;
				if (input != null) {
					file = input.getFile();
				}
			}
		}
		return file;
	}

	protected ITextSelection getTextSelection() {
		ITextSelection selection = null;
		IEditorPart editor = getCurrentEditor();
		if (editor instanceof ITextEditor) {
			ISelectionProvider selProvider = ((ITextEditor) editor).getSelectionProvider();
			selection = (ITextSelection) selProvider.getSelection();
		}
		return selection;
	}

}
