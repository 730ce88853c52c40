/*
 * Declares what callers may ask of a running application: run commands with parameter and error
 * collections, open, insert or create projects, query and act on the selection, undo and redo,
 * reach output windows, search, code generation and IDE services, and quit. Yes-or-no values such
 * as canUndo, isRhapsodyFileType and ignoreChanges travel as int rather than boolean.
 */
package com.torlavex.rhapsody.core;

/**
 * The running application: commands, projects, selection, undo and redo, and the
 * services the IDE integration connects to.
 */
public interface IRPApplication {
	IRPProject activeProject();
	void executeCommand(String command, IRPCollection parameters, IRPCollection errors);
	IRPCollection createNewCollection();
	IRPProject insertProject(String fileName);
	IRPProject openProject(String filename);
	IRPModelElement getModelElementFromSource(String fileName, int line, int column);
	void highLightElement(IRPModelElement element);
	IRPCollection getListOfSelectedElements();
	IRPCollection getProjects();
	IRPAXViewCtrl openActiveXView(String path, IRPCollection parameters, IRPCollection errors);
	IRPowPaneMgr getOWPaneMgr(String paneName);
	void openAdvancedSearchAndReplaceDialog();
	IRPSearchManager getSearchManager();
	IRPExternalIDERegistry getExternalIDERegistry(String name);
	IRPModelElement getSelectedElement();
	int canRedo();
	int canUndo();
	int redo();
	int undo();
	IRPSelection getSelection();
	IRPCodeGenerator getTheCodeGeneratorInterface();
	int isRhapsodyFileType(String probablyRPYFile);
	void notifyFileChanged(String fileName, int ignoreChanges);
	void quit();
	void importClasses();
	String getErrorMessage();
	void createNewProject(String fileName, String programName);
	void writeToOutputWindow(String outputWindowName, String message);
	String getApplicationConnectionString();
}
