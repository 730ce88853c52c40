/*
 * Dispatches incoming messages by runtime type to one of three actions: editing a file, locating a
 * file and line, or saving all editors of a project. Each action reads named string fields from
 * the message and passes them to WFIUtils. A failed field lookup is logged, and the action still
 * continues with null for any field not yet read. The three instanceof checks are independent
 * rather than else-if, so a message matching several types runs each matching action, and one
 * matching none is ignored.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.dispatchers.IMessageHandler;
import com.torlavex.rhapsody.wfi.messaging.messages.EditFileInIDE;
import com.torlavex.rhapsody.wfi.messaging.messages.LocateInIDE;
import com.torlavex.rhapsody.wfi.messaging.messages.SaveAllInIDE;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IProject;

public class FMMessageHandler implements IMessageHandler {

	public void handleMessage(IMessage message) {
		if (message instanceof EditFileInIDE) {
			editFile((EditFileInIDE)message);
		}
		if (message instanceof LocateInIDE) {
			locateInIDE((LocateInIDE)message);
		}
		if (message instanceof SaveAllInIDE) {
			saveAllInIDE((SaveAllInIDE)message);
		}
	}
	
	private void editFile(final EditFileInIDE editFile) {
		if (editFile != null) {
			// If the lookup throws, value stays null and WFIUtils.editFile is still called with
			// it.
			String value = null;
			try {
				value = editFile.getFieldValue("filePath");
			} catch (InvalidFieldNameException e) {
				FilesManagementLog.logException("Unable parse EditFile message", e);
			}
			WFIUtils.editFile(value);
		}
	}
	
	private void locateInIDE(final LocateInIDE locateInIDE) {
		if (locateInIDE != null) {
			String filePath = null;
			String lineNumber = null;
			try {
				filePath = locateInIDE.getFieldValue("filePath");
				// lineNumber is read only after filePath succeeds, so if the first lookup throws,
				// both stay null.
				lineNumber = locateInIDE.getFieldValue("lineNumber");
			} catch (InvalidFieldNameException e) {
				FilesManagementLog.logException("Unable to parse LocateInIDE message", e);
			}
			WFIUtils.locateInIDE(filePath, lineNumber);
		}
	}
	
	private void saveAllInIDE(final SaveAllInIDE saveAllInIDE) {
		if (saveAllInIDE != null) {
			String rpyConfigId = null;
			try {
				rpyConfigId = saveAllInIDE.getFieldValue("rhpConfigGUID");
			} catch (InvalidFieldNameException e) {
				FilesManagementLog.logException("Unable to parse saveAllInIDE message", e);
			}
			// The config id read from rhpConfigGUID selects the Eclipse project whose editors are
			// saved.
			IProject eclipseProject = WFIUtils.getProjectByRhpId(rpyConfigId);
			// When no project is found for the id, saving is skipped.
			if (eclipseProject != null) {
				WFIUtils.saveAllInIDE(eclipseProject);	
			}	
		}
	}
	
}
