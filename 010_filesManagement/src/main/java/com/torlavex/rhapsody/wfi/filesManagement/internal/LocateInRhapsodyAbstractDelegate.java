/*
 * Shared base for the locate actions. Subclasses supply the resource, a line number as a string
 * and their enablement rule, and this class turns them into one WFIUtils.locateInRhapsody call.
 * The selection is stored here by setSelection and read back by subclasses. locateInRhapsody does
 * nothing unless WFIUtils.isRhapsodyResource accepts the resource.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import com.torlavex.rhapsody.wfi.filesManagement.FilesManagementPlugin;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public abstract class LocateInRhapsodyAbstractDelegate {
	
	/**
	 * Setting this definition id links each action to the locateInRhapsody command, so the
	 * command's key bindings apply to it.
	 */
	private final String commandId = FilesManagementPlugin.getUniqueIdentifier() + ".commands.locateInRhapsody";
	private ISelection m_selection = null;

	protected void updateCommandId(IAction action){
		action.setActionDefinitionId(commandId);
	}
	
	public void locateInRhapsody() {
		if (isEnableByRhapsodyNature()) {
			WFIUtils.locateInRhapsody(getFilePath(), getLineNumber());	
		}
	}
	
	protected abstract void handleEnable(IAction action);
	
	protected abstract IResource getResource();
	
	protected abstract String getLineNumber();
	
	public ISelection getSelection() {
		return m_selection;
	}

	public void setSelection(ISelection selection) {
		this.m_selection = selection;
	}

	protected boolean isEnableByRhapsodyNature() {
		return WFIUtils.isRhapsodyResource(getResource());
	}
	
	protected String getFilePath() {
		// An empty string, not null, stands for a missing resource.
		String filePath = "";
		IResource resource = getResource();
		if (resource != null) {
			filePath = WFIUtils.getPath(resource); 
		}
		return filePath;
	}
	
	/**
	 * get the count of the lines to skip between the start of the function and the annotation
	 * @return the number of line breaks before the annotation
	 */
	protected int getAnnotationLineInFunction(String str) {
		// Counts newlines before the first "//#". Example: for "f()\n{\n//# x" the annotation is
		// at index 6, and the newlines at 3 and 5 precede it, giving 2. With no annotation,
		// indexOf returns -1, the loop never runs and the result is 0. A newline at index 0 is
		// never counted because the search starts at 1.
		int ans = 0;
		int iAnnotationIndex = str.indexOf("//#");
		int i = 0;
		while (i < iAnnotationIndex) {
			i = str.indexOf("\n", i + 1);
			if (i < 0) {
				break;
			}
			if (i > 0 && i < iAnnotationIndex) {
				ans++;
			}
		}
		return ans;
	}
	
}
