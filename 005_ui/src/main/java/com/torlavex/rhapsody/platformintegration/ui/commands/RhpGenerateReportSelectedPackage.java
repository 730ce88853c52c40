package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RPApplication;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Generates a report on the selected package, enabled only while Rhapsody has a selected element.
 */
public class RhpGenerateReportSelectedPackage extends RhpAbstractHandler {

	@Override
	protected String GetRhpAppCommand() {
		return "RhpGeneratereportSelectedPackage";
	}

	@Override
	protected String GetRhpAppParameter() 
	{
		return null;
	}
	

	/**
	 * Recomputed on every call from the current selection rather than from a cached state.
	 */
	public boolean isEnabled()
	{
		RPApplication rhapsodyApplication = (RPApplication)RhapsodyAppManager.getRhapsodyApplication();
		if (rhapsodyApplication != null && rhapsodyApplication.getSelectedElement() != null)
		{
			enabled = true;
		}
		else
		{
			enabled = false;
		}
		
		return enabled;
	}
	
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		String command = GetRhpAppCommand();
		boolean continueExecution = true;

		IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
		if (rhapsodyApplication != null)
		{
			IRPProject rhapsodyProject = rhapsodyApplication.activeProject();
			if (rhapsodyProject != null)
			{
				//The project has been modified, and the report will be made on the last saved version.  Do you want to save the project before continuing?
				int returnValue = rhapsodyProject.isModifiedRecursive();
				// Same save prompt as the whole-project report: 0 saves, 2 cancels, anything else
				// runs on the last saved state.
				if (1 == returnValue) {
					//show a dialog asking if we should save the project
					Shell shell = null;
					String[] buttons = {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL};
					String prompt = "The project has been modified, and the report will be made on the last saved version.  Do you want to save the project before continuing?";
					MessageDialog dlg = new MessageDialog(shell, "Save Project Confirmation", null, prompt,MessageDialog.QUESTION, buttons, 0);
					
					returnValue = dlg.open();
					if (0 == returnValue){
						//Yes
						rhapsodyProject.save();
					}else if (2 == returnValue){
						//Cancel
						continueExecution = false;
					}
				}
					//Continue with the actions code if we aren't cancelled by the modal dialog above
				if (continueExecution) {
					rhapsodyApplication.executeCommand(command, null, null);
				}
			}
		}
		return null;
	}

}
