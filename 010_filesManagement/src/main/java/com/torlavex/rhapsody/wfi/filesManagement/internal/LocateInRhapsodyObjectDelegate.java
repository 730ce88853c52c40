/*
 * Locate action for CDT model elements. The first selected ISourceReference supplies the
 * translation unit, whose resource is the file, and a source range, whose start line is the
 * reported line. For function declarations, that line is moved forward toward a "//#" annotation
 * by scanning the function's text from the translation unit contents. Enablement only needs the
 * element to be an IDeclaration on an accepted resource; no line check is made.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import org.eclipse.cdt.core.model.CModelException;
import org.eclipse.cdt.core.model.IDeclaration;
import org.eclipse.cdt.core.model.IFunctionDeclaration;
import org.eclipse.cdt.core.model.ISourceRange;
import org.eclipse.cdt.core.model.ISourceReference;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class LocateInRhapsodyObjectDelegate extends LocateInRhapsodyAbstractDelegate
	implements IObjectActionDelegate {
	

	public void run(IAction action) {
		locateInRhapsody();
	}

	public void selectionChanged(IAction action, ISelection selection) {
		updateCommandId(action);
		setSelection(selection);
		handleEnable(action);
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	@Override
	protected String getLineNumber() {
		// Without a source range the reported line is "0".
		String lineNumber = "0";
		
		ISourceRange range = getSourceRange();	
		if (range != null) {
			lineNumber = String.valueOf(range.getStartLine() + getAnnotationLineInFunction(range.getStartPos(), range.getLength()));
		}
		
		return lineNumber;
	}

	@Override
	protected IResource getResource() {
		IResource resource = null;
		
		ITranslationUnit tu = getTranslationUnit();
		if (tu != null) {
			resource = tu.getResource();
		}
		
		return resource;
	}

	@Override
	protected void handleEnable(IAction action) {
		boolean enabled = false;
		Object sourceReference = getSourceReference();
		if (sourceReference instanceof IDeclaration) {
			enabled = isEnableByRhapsodyNature();
		}	
		action.setEnabled(enabled);
	}
	
	private int getAnnotationLineInFunction(int startPos, int length) {
		int ans = 0;
		// Only function declarations are scanned; other declarations keep offset 0.
		Object sourceReference = getSourceReference();
		if (sourceReference instanceof IFunctionDeclaration) {
			ITranslationUnit tu = getTranslationUnit();
			if (tu != null) {
				char[] contents = tu.getContents();
				// startPos and length are character offsets into the translation unit's contents,
				// so this slice is the declaration's own text.
				String str = String.copyValueOf(contents, startPos, length);
				ans = super.getAnnotationLineInFunction(str);
				// One counted newline is removed when any were found, so an annotation on the line
				// right after the start gets offset 0, like one on the start line.
				ans = ans > 0 ? ans - 1 : ans; 
			}
		}
		return ans;
	}
	
	private ITranslationUnit getTranslationUnit() {
		ITranslationUnit tu = null;
		ISourceReference sourceReference = getSourceReference();
		if (sourceReference != null) {
			if (sourceReference instanceof ISourceReference) {
				tu = sourceReference.getTranslationUnit();
			}
		}
		return tu;
	}

	private ISourceReference getSourceReference() {
		ISourceReference ans = null;
		if (getSelection() instanceof IStructuredSelection) {
			IStructuredSelection ssel = ((IStructuredSelection)getSelection());
			// Only the first element is examined; later elements are ignored.
			if ((ssel != null) && (ssel.getFirstElement() instanceof ISourceReference)) {
				ans = (ISourceReference)ssel.getFirstElement();
			}
		}
		
		return ans;
	}
	
	private ISourceRange getSourceRange() {
		ISourceRange range = null;
		ISourceReference sourceReference = getSourceReference();
		if (sourceReference != null) {
			try {
				range = sourceReference.getSourceRange();
			} catch (CModelException e) {
			}
		}
		return range;
	}
}
