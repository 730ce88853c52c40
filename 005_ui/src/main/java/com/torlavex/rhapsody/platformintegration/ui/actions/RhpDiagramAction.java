package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.platformintegration.ui.editors.RhpGraphicEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the actions the diagram editor contributes; they run on the diagram of the active
 * graphic editor.
 */
public abstract class RhpDiagramAction extends Action {

    /**
     * The view control of the active editor when it is a graphic editor, else null.
     */
    protected IRPAXViewCtrl getAXViewCtrlActiveGraphicEditor() {
        // Any step may be null; a null anywhere ends in a null result, so subclasses must check
        // it.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window == null ? null : window.getActivePage();
        IEditorPart editor = page == null ? null : page.getActiveEditor();
        // instanceof is false for a null editor, so no separate check is needed.
        if (editor instanceof RhpGraphicEditor)
            return ((RhpGraphicEditor) editor).getActiveXView();
        return null;
    }
}
