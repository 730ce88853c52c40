package com.torlavex.rhapsody.wfi.utils;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyRuntimeException;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;
import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.messaging.messages.ImportFromEclipse;
import com.torlavex.rhapsody.wfi.messaging.messages.LocateInRhapsody;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Helpers shared by the workflow-integration plug-ins: the projects connected to Rhapsody
 * configurations, the workbench's windows and editors, and the messages to Rhapsody. The members
 * that touch the workbench run on the UI thread.
 */
public class WFIUtils {

	/** Set by the platform-integration plug-in, which runs Rhapsody inside the workbench. */
	private static boolean platformIntegration = false;

	public static boolean isPlatfromIntegration() {
		return platformIntegration;
	}

	public static void setPlatfromIntegration(boolean platformIntegration) {
		WFIUtils.platformIntegration = platformIntegration;
	}

	// Projects connected to Rhapsody

	/**
	 * @return the project's nature when it is open and connected, else null (also for null)
	 */
	public static RhapsodyNature getRhapsodyNature(IProject project) {
		RhapsodyNature rhapsodyNature = null;
		// Null and closed projects give null without asking for the nature.
		if (project != null && project.isOpen()) {
			try {
				IProjectNature nature = project.getNature(RhapsodyNature.RHAPSODY_NATURE_ID);
				// instanceof also turns a null answer, for a project without the nature, into
				// null.
				if (nature instanceof RhapsodyNature) {
					rhapsodyNature = (RhapsodyNature) nature;
				}
			} catch (CoreException e) {
				log(e);
			}
		}
		return rhapsodyNature;
	}

	/**
	 * @return the GUID of the project's configuration, "" when it has none
	 */
	public static String getRhpConfigGUID(IProject project) {
		RhapsodyNature nature = getRhapsodyNature(project);
		return nature == null ? "" : nature.getRhpConfigGUID();
	}

	/**
	 * @return the workspace project connected to the configuration, null when none is
	 */
	public static IProject getProjectByRhpId(String rhpConfigGUID) {
		// An empty id is refused because unconnected projects answer "" from getRhpConfigGUID and
		// would otherwise all match.
		if (rhpConfigGUID != null && !rhpConfigGUID.equals("")) {
			IProject[] projects = getRoot().getProjects();
			for (int i = 0; i < projects.length; i++) {
				// The first project with the GUID wins if two share it.
				if (rhpConfigGUID.equals(getRhpConfigGUID(projects[i]))) {
					return projects[i];
				}
			}
		}
		return null;
	}

	/**
	 * @param configurationIDs configuration GUIDs separated by ';' or ','
	 * @return the projects connected to these configurations, in that order
	 */
	public static List<IProject> getProjectsByConfigurationIDs(String configurationIDs) {
		List<IProject> projects = new ArrayList<IProject>();
		if (configurationIDs != null) {
			// "g1; g2,g1" looks up g1 and g2 once each. Empty pieces and ids with no project are
			// skipped, and the first position of a project is kept.
			String[] ids = configurationIDs.split("[;,]");
			for (int i = 0; i < ids.length; i++) {
				IProject project = getProjectByRhpId(ids[i].trim());
				if (project != null && !projects.contains(project)) {
					projects.add(project);
				}
			}
		}
		return projects;
	}

	/**
	 * Adds the projects the project does not reference yet to its references.
	 */
	public static void updateReferencedProjects(IProject project, List<IProject> referencedProjects) {
		try {
			IProjectDescription description = project.getDescription();
			// The references are copied into a list that can grow. New ones go after the existing
			// ones, and the description is written only when one was added.
			List<IProject> references = new ArrayList<IProject>(Arrays.asList(description.getReferencedProjects()));
			boolean changed = false;
			for (IProject referenced : referencedProjects) {
				if (!references.contains(referenced)) {
					references.add(referenced);
					changed = true;
				}
			}
			if (changed) {
				description.setReferencedProjects(references.toArray(new IProject[references.size()]));
				project.setDescription(description, null);
			}
		} catch (CoreException e) {
			log(e);
		}
	}

	/**
	 * @return true when the resource is in a project connected to a Rhapsody configuration
	 */
	public static boolean isRhapsodyResource(IResource resource) {
		return resource != null && getRhapsodyNature(resource.getProject()) != null;
	}

	/**
	 * @return true when the file at this location is in a project connected to a configuration,
	 *         which is where Rhapsody generates its code
	 */
	public static boolean isRhapsodyGeneratedSourceFile(String filePath) {
		if (filePath == null || filePath.equals("")) {
			return false;
		}
		// A location outside the workspace gives a null file, which isRhapsodyResource answers
		// with false.
		return isRhapsodyResource(getRoot().getFileForLocation(new Path(filePath)));
	}

	/**
	 * @return the resource's location in the file system, "" when it has none
	 */
	public static String getPath(IResource resource) {
		IPath location = resource == null ? null : resource.getLocation();
		return location == null ? "" : location.toOSString();
	}

	public static void updateRhpCGTimeStamp(IProject project) {
		RhapsodyNature nature = getRhapsodyNature(project);
		if (nature != null) {
			nature.setRhpCGTimeStamp();
		}
	}

	// Rhapsody's active configuration and its code-model associativity (DMCA) mode

	/**
	 * @return the project connected to the active configuration of Rhapsody's active project,
	 *         null when there is none or Rhapsody is not reachable
	 */
	public static IProject getActiveEclipseProject() {
		IProject project = null;
		IRPApplication app = getApplication();
		if (app != null) {
			IRPProject rhpProject = app.activeProject();
			if (rhpProject != null) {
				IRPConfiguration configuration = rhpProject.getActiveConfiguration();
				if (configuration != null) {
					// The project is matched by the active configuration's GUID.
					project = getProjectByRhpId(configuration.getGUID());
				}
			}
		}
		return project;
	}

	public static boolean isActiveProject(IProject project) {
		return project != null && project.equals(getActiveEclipseProject());
	}

	/** Code changes go to the model in the RoundTrip and Bidirectional modes. */
	public static boolean isDMCARoundtripEnabled() {
		// Each call sends up to two check commands to Rhapsody.
		return isDMCAOptionSet("RoundTrip") || isDMCAOptionSet("Bidirectional");
	}

	/** Model changes regenerate the code in the CodeGen and Bidirectional modes. */
	public static boolean isDMCACodeGenerationEnabled() {
		return isDMCAOptionSet("CodeGen") || isDMCAOptionSet("Bidirectional");
	}

	private static boolean isDMCAOptionSet(String option) {
		boolean set = false;
		IRPApplication app = getApplication();
		// A collection is taken only when Rhapsody is reachable.
		IRPCollection result = app == null ? null : RhpCollectionManager.getCollection();
		if (result != null) {
			// For example "CGDMCA RoundTrip Check". Only a first answer item equal to TRUE, in any
			// case, counts; an empty answer means not set.
			app.executeCommand("CGDMCA " + option + " Check", null, result);
			// The list is read before the collection is freed, and the test reads only that list.
			List list = result.toList();
			RhpCollectionManager.freeCollection(result);
			set = list.size() > 0 && "TRUE".equalsIgnoreCase(String.valueOf(list.get(0)));
		}
		return set;
	}

	private static IRPApplication getApplication() {
		try {
			return RhapsodyAppManager.getRhapsodyApplication();
		} catch (RhapsodyRuntimeException e) {
			return null;
		}
	}

	// Messages to Rhapsody

	public static void locateInRhapsody(String filePath, String lineNumber) {
		LocateInRhapsody message = new LocateInRhapsody();
		setFieldValue(message, LocateInRhapsody.FILE_PATH, filePath);
		setFieldValue(message, LocateInRhapsody.LINE_NUMBER, lineNumber);
		MessageDispatcher.instance().sendMessage(message);
	}

	/**
	 * Asks Rhapsody to open its reverse-engineering dialog for the project; Rhapsody answers with
	 * ImportFromEclipse and ReSettingsUpdated "true" once the settings are made.
	 */
	public static void openReDialogInRhapsody(String ideProjectName) {
		ImportFromEclipse message = new ImportFromEclipse();
		setFieldValue(message, ImportFromEclipse.OPEN_RE_DIALOG, "true");
		setFieldValue(message, ImportFromEclipse.IDE_PROJECT_NAME, ideProjectName);
		MessageDispatcher.instance().sendMessage(message);
	}

	/**
	 * A rejected field name is only logged; the message is still sent without that field.
	 */
	private static void setFieldValue(IMessage message, String field, String value) {
		try {
			message.setFieldValue(field, value);
		} catch (InvalidFieldNameException e) {
			log(e);
		}
	}

	// The workbench

	public static void bringIDEToFront() {
		Shell shell = getShell();
		if (shell != null) {
			// The window is restored before it is activated.
			shell.setMinimized(false);
			shell.forceActive();
		}
	}

	public static IEditorPart getActiveEditor() {
		IWorkbenchWindow window = getWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		return page == null ? null : page.getActiveEditor();
	}

	public static void editFile(String filePath) {
		openEditor(filePath);
	}

	/**
	 * Opens the file and selects the line.
	 * 
	 * @param lineNumber the line counted from 0, as in LocateInRhapsody
	 */
	public static void locateInIDE(String filePath, String lineNumber) {
		IEditorPart editor = openEditor(filePath);
		// Without a line number the file is only opened.
		if (editor instanceof ITextEditor && lineNumber != null) {
			ITextEditor textEditor = (ITextEditor) editor;
			IDocument document = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
			try {
				// The text is trimmed, so " 7" works. A non-number or a line beyond the document
				// is logged and leaves the editor open with no selection.
				IRegion line = document.getLineInformation(Integer.parseInt(lineNumber.trim()));
				textEditor.selectAndReveal(line.getOffset(), line.getLength());
			} catch (NumberFormatException e) {
				log(e);
			} catch (BadLocationException e) {
				log(e);
			}
		}
	}

	/**
	 * Opens a workspace file in its editor, any other file in the editor for its name.
	 */
	private static IEditorPart openEditor(String filePath) {
		IEditorPart editor = null;
		IWorkbenchWindow window = getWindow();
		if (filePath != null && !filePath.equals("") && window != null) {
			IPath path = new Path(filePath);
			// A location outside the workspace gives null, and the file is then opened from the
			// local file system.
			IFile file = getRoot().getFileForLocation(path);
			try {
				if (file != null && file.exists()) {
					editor = IDE.openEditor(window.getActivePage(), file);
				} else {
					editor = IDE.openEditorOnFileStore(window.getActivePage(), EFS.getLocalFileSystem().getStore(path));
				}
			} catch (PartInitException e) {
				log(e);
			}
		}
		return editor;
	}

	/**
	 * Saves the dirty editors of the project's files.
	 */
	public static void saveAllInIDE(IProject project) {
		if (project == null) {
			return;
		}
		// Every page of every window is searched; editors whose input is no workspace file are
		// skipped.
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
		for (int i = 0; i < windows.length; i++) {
			IWorkbenchPage[] pages = windows[i].getPages();
			for (int j = 0; j < pages.length; j++) {
				IEditorPart[] editors = pages[j].getDirtyEditors();
				for (int k = 0; k < editors.length; k++) {
					IFile file = editors[k].getEditorInput().getAdapter(IFile.class);
					if (file != null && project.equals(file.getProject())) {
						// false saves without asking the user.
						pages[j].saveEditor(editors[k], false);
					}
				}
			}
		}
	}

	/**
	 * Brings a text editor's workspace file up to date with the file system, so the editor shows
	 * what code generation wrote.
	 */
	public static void updateContent(IWorkbenchPart part) {
		if (part instanceof ITextEditor) {
			IFile file = ((ITextEditor) part).getEditorInput().getAdapter(IFile.class);
			if (file != null) {
				try {
					// Only the file itself is refreshed, not the folders around it.
					file.refreshLocal(IResource.DEPTH_ZERO, null);
				} catch (CoreException e) {
					log(e);
				}
			}
		}
	}

	/**
	 * @return the previous state
	 */
	public static boolean enableAutoBuild(boolean enable) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceDescription description = workspace.getDescription();
		boolean previous = description.isAutoBuilding();
		// The workspace is written only on a change, and a failed write is logged. Callers can
		// restore the old state: a call with false returns the old value, and passing that value
		// back later restores it.
		if (previous != enable) {
			description.setAutoBuilding(enable);
			try {
				workspace.setDescription(description);
			} catch (CoreException e) {
				log(e);
			}
		}
		return previous;
	}

	/**
	 * @return SWT.OK or SWT.CANCEL
	 */
	public static int notifyUserAndAsk(String question) {
		MessageBox box = new MessageBox(getShell(), SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
		box.setText("Rhapsody");
		box.setMessage(question);
		return box.open();
	}

	public static void openWizardDialog(IWizard wizard) {
		WizardDialog dialog = new WizardDialog(getShell(), wizard);
		dialog.open();
	}

	/**
	 * @return the active window, else the first; null while the workbench has none
	 */
	private static IWorkbenchWindow getWindow() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// When no window is active, the first open window stands in.
		if (window == null && workbench.getWorkbenchWindowCount() > 0) {
			window = workbench.getWorkbenchWindows()[0];
		}
		return window;
	}

	private static Shell getShell() {
		IWorkbenchWindow window = getWindow();
		// With no window, the display's active shell, which may be null.
		return window != null ? window.getShell() : Display.getDefault().getActiveShell();
	}

	private static IWorkspaceRoot getRoot() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	private static void log(Exception e) {
		// Logged as an error under the utilities plug-in's id, with the exception kept.
		UtilsPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, UtilsPlugin.PLUGIN_ID, e.getMessage(), e));
	}
}
