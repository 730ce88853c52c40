/*
 * Connects the Rhapsody modelling application to the Eclipse workbench by turning its requests
 * into workbench actions. It opens diagram editors, shows and hides views, refreshes command and
 * trim-bar state, and changes workspace resources. Raw text messages go through onIDETextMessage:
 * a ping is answered at once, and anything else is queued onto the UI thread and handed to
 * MessageDispatcher. Named notifications go through onNotifyMessage, which picks a branch by the
 * exact message string and reads its parameters from 1-based Rhapsody collections. The constructor
 * wires everything in a fixed order on the UI thread. Several methods share the helper managers it
 * creates and the static owPaneMgr, and the progress-task calls are simply forwarded to one of
 * those helpers.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPComponent;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPTag;
import com.torlavex.rhapsody.platformintegration.preload.RhpTrimControl;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpCloseProjectAction;
import com.torlavex.rhapsody.platformintegration.ui.browser.RhapsodyNavigator;
import com.torlavex.rhapsody.platformintegration.ui.browser.RhpElelemtChangeEvent;
import com.torlavex.rhapsody.platformintegration.ui.browser.RhpProjectListener;
import com.torlavex.rhapsody.platformintegration.ui.commands.RhpMenuCustomizeHandler;
import com.torlavex.rhapsody.platformintegration.ui.editors.RhpDiagramEditorInput;
import com.torlavex.rhapsody.platformintegration.ui.outputWindows.OWPaneMgr;
import com.torlavex.rhapsody.platformintegration.ui.search.RhpSearchPage;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures;
import com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.platformintegration.workspace.resources.RepositoryDeltaVisitor;
import com.torlavex.rhapsody.wfi.communications.IDEMessangersManager;
import com.torlavex.rhapsody.wfi.communications.IIDEMessanger;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;
import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.ProductProperties;
import org.osgi.framework.BundleException;

/**
 * The send and progress-callback methods use the inherited registry and check it for null first,
 * so while it is unset those calls do nothing and report no error.
 */
public class RPEclipseIDEManager extends RPAbsEclipseIDEManager  implements IIDEMessanger{

	//test connection
	private static final String TEST_CONNECTION_REQUEST = "PING"; 
	/**
	 * A text message that equals the request exactly (case-sensitive equals) is answered with this
	 * reply and is never passed on to MessageDispatcher.
	 */
	private static final String TEST_CONNECTION_REPLY   = "PONG";	


	/**
	 * This field is static and every constructor call replaces it, so if more than one manager is
	 * built, the last one constructed owns the pane manager.
	 */
	public static OWPaneMgr owPaneMgr = null;
	//listen to changes
	protected RhpProjectListener m_listener = null;
	/**
	 * Only one listener is kept in this slot: a second call replaces the first one, and passing
	 * null turns tree refresh events off.
	 */
	public void addListener(RhpProjectListener listener)
	{
		m_listener = listener;
	}
	//for browser UI
	public void RefreshRhpTreeView(RhpElelemtChangeEvent e)
	{
		// With no listener set, the event is dropped. refreshRequest passes null here, so any
		// listener that is set must accept a null event.
		if(m_listener != null)
			m_listener.add(e);
	}

	/**
	 * Created once by the constructor. refreshRequest refreshes it on a later turn of the UI event
	 * loop rather than immediately.
	 */
	private RhpUndoRedoManager m_RhpUndoRedoManager;
	public RhpUndoRedoManager getRhpUndoRedoManager()
	{
		return m_RhpUndoRedoManager;
	}
	/**
	 * Refreshed synchronously by refreshAllRhapsodyParts each time the parts are refreshed.
	 */
	private RhpEditActionManager m_RhpEditActionManager;
	public RhpEditActionManager getRhpEditActionManager()
	{
		return m_RhpEditActionManager;
	}
	/**
	 * All five progress-task methods at the end of the class delegate to this object. It is null
	 * until the constructor reaches its creation, so those methods must not be called earlier.
	 */
	private RhpProgressMonitorManager m_RhpProgressMonitorManager;

	/**
	 * The order of steps matters here, and the constructor must run on the UI thread.
	 * InitializeTrimControl calls Display.getCurrent(), which returns null on any other thread.
	 */
	public RPEclipseIDEManager() throws BundleException {
		super();
		// Assigned first, because InitializeTrimControl's deferred runnable later fetches
		// getInstance(), casts it to this class and calls refreshTrimControl on it.
		instance = this;	
		// Registers this object, as an IIDEMessanger, with the messenger manager before any of the
		// helper managers below exist.
		IDEMessangersManager.addListener(this);	
		owPaneMgr = new OWPaneMgr();
		// Sends the product name, about text, system properties and log location to Rhapsody. It
		// returns quietly if no Rhapsody application is available yet.
		setEnvironmentDetails();
		m_RhpUndoRedoManager = new RhpUndoRedoManager();
		m_RhpEditActionManager = new RhpEditActionManager();
		m_RhpProgressMonitorManager = new RhpProgressMonitorManager();
		// The listener is constructed with the workbench and is not kept in any field of this
		// class.
		new RhpWorkBenchPartListener(PlatformUI.getWorkbench());
		RhpMenuCustomizeHandler.updateHelperMenu();

		// Kept last because it only queues work with asyncExec. The trim controls are wired on a
		// later UI turn, once every field above is set.
		InitializeTrimControl();
	};

	/**
	 * A ping is answered directly on the calling thread. Any other message is wrapped and queued
	 * with asyncExec, so MessageDispatcher handlers run on the UI thread in arrival order. A null
	 * message throws inside sendTestReplyIfNecessary.
	 */
	public void onIDETextMessage(String message) {
		if (!sendTestReplyIfNecessary(message))
		{
			DispatcherToListeners dispatcher = new DispatcherToListeners(message);
			// getDefault is used instead of getCurrent, which returns null off the UI thread. If
			// no display exists, the message is dropped silently.
			Display display = Display.getDefault();
			if(display != null)
				display.asyncExec(dispatcher);
		}
	}
	/**
	 * The path is resolved through EFS as an absolute filesystem path, so the file need not be
	 * inside the workspace. Directories and missing paths are ignored with no feedback, and a
	 * failed editor open shows an error dialog. There must be an active window and page.
	 */
	private void OpenFileInEditor(String path){
		IFileStore fileStore = EFS.getLocalFileSystem().getStore(new Path(path));
		if (!fileStore.fetchInfo().isDirectory() && fileStore.fetchInfo().exists()) 
		{
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IDE.openEditorOnFileStore( page, fileStore );
			} catch ( PartInitException e ) {
				MessageDialog.openError(null, "Open file", "Failed to open file" + fileStore.getName());
			}		
		}
	}
	/**
	 * When registry is unset the message is discarded. An IOException from the registry is passed
	 * on to the caller.
	 */
	public void send(String message) throws IOException {
		if (registry != null)
			registry.sendIDETextMessage(message);
	}
	/**
	 * Returns true whenever the message is the ping, even if sending the pong fails, so a ping
	 * never reaches the dispatcher. A send failure is only printed.
	 */
	private boolean sendTestReplyIfNecessary(String message) {
		boolean retVal = false;

		if (message.equals(TEST_CONNECTION_REQUEST)) {
			retVal = true;
			try {
				send(TEST_CONNECTION_REPLY);
			} catch (IOException e) {
				// TODO Report Failure
				e.printStackTrace();
			}
		}
		return retVal;
	}
	/**
	 * Returns the ActiveX control of the active part only when that part is an RhpEclipsePart.
	 * With no window, no page, or a part of another kind (for example a text editor), the result
	 * is null.
	 */
	public IRPAXViewCtrl getActiveView() {
		IRPAXViewCtrl viewCtrl = null;

		IWorkbenchWindow window = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow();

		if (window != null) {
			IWorkbenchPage activePage = window.getActivePage();
			IWorkbenchPart activePart = null;

			if (activePage != null)
				activePart = activePage.getActivePart();

			if (activePart != null && activePart instanceof RhpEclipsePart) {
				RhpEclipsePart foturesPart = (RhpEclipsePart) activePart;
				viewCtrl = foturesPart.getActiveXView();
			}
		}
		return viewCtrl;
	}
	/**
	 * Passes an empty alias, which the two-argument form hands to RhpVirtualDiagramFile.
	 */
	@Override
	public void openDiagram(IRPDiagram diagram) {
		openDiagram(diagram, "" );
	}
	/**
	 * Each call builds a new virtual file and editor input. Eclipse reuses an open editor only if
	 * that input equals an existing one. A null diagram, or no active window or page, ends the
	 * call quietly, and a PartInitException is only printed.
	 */
	public void openDiagram(IRPDiagram diagram, String strAlias ) {
		if (diagram == null) {
			return;
		}
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return;
		}
		IWorkbenchPage page = window.getActivePage();
		if(page == null)
			return;
		if (page != null) 
		{
			RhpVirtualDiagramFile file = new RhpVirtualDiagramFile(diagram, strAlias);
			// The same graphic editor id is used by the ShowActivateEditorRequest branch of
			// onNotifyMessage.
			String editorID = "com.torlavex.rhapsody.platformintegration.ui.editors.RhpGraphicEditor";
			try 
			{
				RhpDiagramEditorInput input = new RhpDiagramEditorInput( file );
				page.openEditor(input, editorID);
			} 
			catch (PartInitException e) 
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * The first unpinned ActiveXFeatures view in page order is activated, and pinned views are
	 * passed over. getView(false) does not create a view that has not been built yet, so only
	 * views already created count.
	 */
	@Override
	public void openHotFeatures() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow();
		if (window != null) {
			IWorkbenchPage page = window.getActivePage();
			if (page != null) {
				try {
					boolean newOne = true;
					IViewReference[] viewReferences = page.getViewReferences();
					for (int i = 0; i < viewReferences.length; i++) {
						IViewReference viewRef = viewReferences[i];
						if (viewRef != null) {
							IViewPart viewPart = viewRef.getView(false);
							if (viewPart instanceof ActiveXFeatures) {
								ActiveXFeatures hotFeatures = (ActiveXFeatures) viewPart;
								if (!hotFeatures.isFeaturesPinned()) {
									newOne = false;
									page.activate(hotFeatures);
									break;
								}
							}
						}
					}
					// The secondary id is the instance count as a string, for example "2". Eclipse
					// opens a separate view for each distinct secondary id and brings an already
					// open one forward.
					if (newOne)
						page
						.showView(
								"com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures",
								String.valueOf(ActiveXFeatures
										.getFeaturesInstanceCount()),
										IWorkbenchPage.VIEW_ACTIVATE);
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unlike openHotFeatures, this does not look for an unpinned view. It asks for the view whose
	 * secondary id equals the instance count, then pins it and gives it an element.
	 */
	public void openNewFeatures(IRPModelElement el)
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow();
		if (window != null) 
		{
			IWorkbenchPage page = window.getActivePage();
			if (page != null) 
			{
				try 
				{
					int stat = IWorkbenchPage.VIEW_ACTIVATE;
                    IViewPart viewpart = page.showView(
									"com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures",
                                    String.valueOf(ActiveXFeatures.getFeaturesInstanceCount()),
									stat);
					if((viewpart != null) && (viewpart instanceof ActiveXFeatures))	
					{
						ActiveXFeatures features = (ActiveXFeatures) viewpart;
						if(features != null)
						{
							// The view is pinned first and then given its element. If el is null,
							// the application's current selection is used. If that is null as
							// well, the view gets no selection.
							features.setToPinMode(true);
                            if(el == null)
                            {
                                IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
                                if(app != null)
                                {
                                    el = app.getSelectedElement();
                                }
                            }
							if(el != null)
								features.setSelection(el);
						}
					}
				} 
				catch (PartInitException e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Parts, edit actions and command state are refreshed synchronously, and the tree listener is
	 * signalled with a null event. The undo/redo refresh is queued for a later UI turn, so this
	 * must run on the UI thread, where Display.getCurrent() is not null.
	 */
	public void refreshRequest() {
		refreshAllRhapsodyParts();
		RefreshRhpTreeView(null);
		// Update Undo / Redo actions
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				m_RhpUndoRedoManager.refreshRhapUndoRedo();
			}		});
	}
	/**
	 * Null entries in the parts list are skipped. The edit-action refresh runs outside the try
	 * below, so an exception there escapes to the caller.
	 */
	@Override
	public void refreshAllRhapsodyParts() {
		if (RhpEclipsePartsRegistry.getInstance() != null) {
			for (RhpEclipsePart part : RhpEclipsePartsRegistry
			.getInstance().getRhpPartsList()) {
				if (part != null)
					part.Refresh();
			}
		}
		//Refresh rhapsody edit actions
		m_RhpEditActionManager.refreshRhapEdit();

		try
		{
			// The three refreshes share one catch. An exception in refreshTrimControl skips the
			// animation and UI-element refreshes, and only a generic line is printed to stderr.
			refreshTrimControl();
			refreshAnimationCommands();
			refreshAllUIElements();
		}
		catch(Exception e)
		{
			System.err.println("error during UI update");
		}

	}
	/**
	 * Reads the active project's component and configuration and pushes their display names, plus
	 * the configuration's IDEProject tag value, into the trim control.
	 */
	public void refreshTrimControl()
	{
		RhpTrimControl trimControl = RhpTrimControl.Instance();
		if(trimControl != null)
		{
			//get active elements
			IRPComponent activeComponent = null;
			IRPConfiguration activeConfig = null;
			IRPProject activeProject = null;
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if(app!= null)
				activeProject = app.activeProject();
			if(activeProject != null)
			{
				activeComponent = activeProject.getActiveComponent();
				activeConfig = activeProject.getActiveConfiguration();
			}
			
			// Each missing link (no application, project, component, configuration or tag) leaves
			// its string empty and is still pushed. This way names left over from a previous
			// project are cleared rather than kept.
			String strComponent = "";
			String strConfig = "";
			String strIDEProject = "";

			if(activeComponent != null)
				strComponent = activeComponent.getDisplayName();
			if(activeConfig != null)
				strConfig = activeConfig.getDisplayName();
			if(activeConfig != null)
			{
				IRPTag ideProjectTag = activeConfig.getTag("IDEProject");
				if(ideProjectTag != null)
					strIDEProject = ideProjectTag.getValue();
			}
			trimControl.setActiveComponent(strComponent);
			trimControl.setActiveConfiguration(strConfig);

			trimControl.setActiveEclipseProject(strIDEProject);
			//update trim controls
			trimControl.refresh();
		}
	}
	/**
	 * The command service asks each handler of these ids to update its menu and toolbar items.
	 * Without an active window or command service, nothing happens.
	 */
	public void refreshAnimationCommands()
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window != null)
		{
			Object obj = window.getService(ICommandService.class);
			if(obj != null)
			{
				ICommandService cs = (ICommandService) obj;
				String [] animCommands = {"com.torlavex.rhapsody.platformIntegration.ui.AnimationMode",
						"com.torlavex.rhapsody.platformIntegration.ui.OperationCalls",
						"com.torlavex.rhapsody.platformIntegration.ui.EventGenerator",
						"com.torlavex.rhapsody.platformIntegration.ui.Breakpoints",
						"com.torlavex.rhapsody.platformIntegration.ui.Threads",
						"com.torlavex.rhapsody.platformIntegration.ui.QuitAnimation",
						"com.torlavex.rhapsody.platformIntegration.ui.CommandPrompt",
						"com.torlavex.rhapsody.platformIntegration.ui.AnimationBreak",
						"com.torlavex.rhapsody.platformIntegration.ui.GoEvent",
						"com.torlavex.rhapsody.platformIntegration.ui.GoIdle",
						"com.torlavex.rhapsody.platformIntegration.ui.Go",
						"com.torlavex.rhapsody.platformIntegration.ui.GoStep"};
				for(String command : animCommands)
				{
					try
					{
						// A failure on one id is swallowed so that the remaining ids in the list
						// are still refreshed.
						cs.refreshElements(command, null);
					}
					catch(Exception e)
					{}

				}
			}
		}
	}
	/**
	 * Runs the same per-id refresh for the code generation and tools commands. It then relabels
	 * the active-element selection commands.
	 */
	public void refreshAllUIElements() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window != null)
		{
			Object obj = window.getService(ICommandService.class);
			if(obj != null)
			{
				ICommandService cs = (ICommandService) obj;
				String [] codeGeneratorCommands = {"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.DynamicModelCodeAssociativity",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.DynamicModelCodeAssociativity.None",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.DynamicModelCodeAssociativity.CodeGeneration",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.DynamicModelCodeAssociativity.Roundtrip",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.DynamicModelCodeAssociativity.Bidirectional",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Generate",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Generate.EntireProject",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Generate.ActiveConfigWithDependencies",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Generate.SelectedClasses",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Generate.ActiveConfig",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ReGenerate",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ReGenerate.EntireProject",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ReGenerate.ActiveConfigWithDependencies",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ReGenerate.SelectedClasses",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ReGenerate.ConfigurationFiles",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ReGenerate.ActiveConfig",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Roundtrip",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Roundtrip.SelectedClasses",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Roundtrip.ActiveConfig",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ForceRoundtrip",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ForceRoundtrip.SelectedClasses",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.ForceRoundtrip.ActiveConfig",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.GenerateMakeRun",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools.CheckModel",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools.CheckModel.Configure",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools.CheckModel.SelectedElements",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools.CheckModel.DefaultConfig",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools.SequenceDiagramCompare",
						"com.torlavex.rhapsody.platformIntegration.ui.Tools.CreateExecutionEnvironment",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Target",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Target.Disconnect",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Target.Unload",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Target.Download",
						"com.torlavex.rhapsody.platformIntegration.ui.CodeGenerator.Target.Connect"};
				for(String command : codeGeneratorCommands)
				{
					try
					{
						cs.refreshElements(command, null);
					}
					catch(Exception e)
					{}
				}

				//update active project selection command
				IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
				// This fallback label is used when there is no application, no active project or
				// no active configuration.
				String strActiveConfigName = "Active Configuration";
				if(app != null)
				{
					IRPProject project = app.activeProject();
					if(project != null)
					{
						IRPConfiguration activeConfig = project.getActiveConfiguration();
						if(activeConfig != null)
						{
							strActiveConfigName = activeConfig.getDisplayName();
						}
					}
				}
				try
				{
					Command activeProjectSelectionCommand = null;
					String [] activeElementsCommands = {"com.torlavex.rhapsody.platformIntegration.ui.activeProjectSelectionCommand",
							"com.torlavex.rhapsody.platformIntegration.ui.activeComponentSelectionCommand",
							"com.torlavex.rhapsody.platformIntegration.ui.activeConfigSelectionCommand"};
					// Each of the three listed command ids is renamed to the same configuration
					// display name.
					for(String command : activeElementsCommands)
					{
						activeProjectSelectionCommand = cs.getCommand(command);
						if (activeProjectSelectionCommand != null)
						{
							// define replaces the name and keeps the current description and
							// category. For an undefined command, getDescription throws
							// NotDefinedException, which leaves the loop, so later ids in the list
							// keep their old labels.
							activeProjectSelectionCommand.define(strActiveConfigName,
									activeProjectSelectionCommand.getDescription(),
									activeProjectSelectionCommand.getCategory());
							cs.refreshElements(activeProjectSelectionCommand.getId(), null);
						}
					}
				}
				catch (NotDefinedException e) 
				{
					//do nothing
				}					
			}
		}
	}
	/**
	 * Maps an ActiveX control back to its registered part and focuses it if it is a workbench
	 * part. An unknown control, or no registry, does nothing.
	 */
	public void activateView(IRPAXViewCtrl activeXViewCtrl) {
		if (RhpEclipsePartsRegistry.getInstance() != null) {
			RhpEclipsePart part = RhpEclipsePartsRegistry.getInstance()
			.getRhpPartFromActiveX(activeXViewCtrl);
			if (part instanceof IWorkbenchPart) {
				((IWorkbenchPart) part).setFocus();
			}
		}

	}
	/**
	 * The page is captured now from the active window, and the editor showing the diagram is
	 * closed on a later UI turn without a save prompt (save flag false). This must be called on
	 * the UI thread while a window is active.
	 */
	public void closeDiagram(IRPDiagram diagram) {
		if (RhpEclipsePartsRegistry.getInstance() != null) {
			final RhpEclipsePart rhpPart = RhpEclipsePartsRegistry
			.getInstance().getRhpPartFromDiagram(diagram);
			if (rhpPart instanceof IEditorPart) {
				final IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();

				Display.getCurrent().asyncExec(new Runnable() {
					public void run() {
						page.closeEditor((IEditorPart) rhpPart, false);
					}
				});
			}
		}
	}
	/**
	 * When show is 0, the project browser is hidden from the first page of the window that
	 * contains it. Any other value shows it on the active page only.
	 */
	public void showBrowser(int show) {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow();
		if (window == null)
			return;
		final String viewID = "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser";
		if (show == 0) 
		{

			IWorkbenchPage[] pages = window.getPages();
			for (int i = 0; i < pages.length; i++) {
				IWorkbenchPage page = pages[i];
				IViewPart view = page.findView(viewID);
				if (view != null) {
					page.hideView(view);
					break;
				}
			}
		} 
		else 
		{
			IWorkbenchPage page = window.getActivePage();
			if (page != null) {
				try {
					page.showView(viewID);
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		}
	}
	public void showStatusBarMessage(String msg)
	{

	}
	/**
	 * The name is passed to OpenFileInEditor, so it must be an absolute filesystem path rather
	 * than a workspace-relative one.
	 */
	public void openFile(String fileName)
	{
		OpenFileInEditor(fileName);

	}
	/**
	 * The static look-in value is set just before the dialog opens and cleared right after. It
	 * therefore only affects a search page created while openSearchDialog is running.
	 */
	public void onInvokeSearch(IRPModelElement el)
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if(window != null)
		{
			RhpSearchPage.setCustomLookInValueForFutureInstance(el);
			NewSearchUI.openSearchDialog(window, "com.torlavex.rhapsody.platformIntegration.ui.RhpSearchPage");
			RhpSearchPage.setCustomLookInValueForFutureInstance(null);	
		}
	}
	/**
	 * Selects a branch by the exact message name. Each branch returns when done, and an unknown
	 * name does nothing. Collections are indexed from 1, so getItem(1) is the first parameter.
	 * Several branches call collIn.getCount() directly, so those messages need a non-null collIn,
	 * and a null msg throws.
	 */
	public void onNotifyMessage(String msg,IRPCollection collIn,IRPCollection collOut)
	{
		// The answer is one string, the workspace root as an OS path. collOut is resized to one
		// item first because setString writes at index 1.
		if(msg.equals("GetIDEWorkspace"))
		{
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
			IPath absolutePath = root.getLocation();
			String strWorkspace = absolutePath.toOSString();
			if(collOut != null)
			{
				collOut.setSize(1);
				collOut.setString(1, strWorkspace);
			}
			return;
		}
		// The view is shown unless the first parameter is "false" in any letter case. An empty
		// collection means show, and a first item that is not a String throws ClassCastException.
		if(msg.equals("ShowDiagramNavigatorRequest"))
		{

			long numElements = collIn.getCount();
			boolean show = true;
			if(numElements > 0)
			{
				String strShow = (String)collIn.getItem(1);
				if(strShow.equalsIgnoreCase("FALSE"))
				{
					show = false;
				}
			}
			// This branch requires an active window and active page.
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try
			{
				final String DiagramNavigatorID = "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXDiagramNavigator";
				if(show)
				{
					page.showView(DiagramNavigatorID);
				}
				else
				{
					IViewPart diagramNavigator = page.findView(DiagramNavigatorID);
					if(diagramNavigator != null)
						page.hideView(diagramNavigator);
				}
			} 
			catch (PartInitException e)
			{
                // Cannot open view - ignore this error
			}
			return;
		}

		// Expects exactly two parameters, a model element and an alias. With any other count the
		// element stays null. A diagram opens through openDiagram, and an element that is not a
		// diagram does nothing.
		if(msg.equals("ShowActivateEditorRequest"))
		{
			long numElements = collIn.getCount();
			IRPModelElement element = null;
			String strAlias = "";
			if(numElements == 2)
			{
				element = (IRPModelElement)collIn.getItem(1);
				strAlias = (String)collIn.getItem(2);
			}
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if(window != null)
			{
				IWorkbenchPage page = window.getActivePage();
				if(page != null && element instanceof IRPDiagram)
				{
					openDiagram((IRPDiagram)element, strAlias);					
				}
				else if(page != null && element == null && page.getActiveEditor() != null)
				{
					try
					{
						// This branch is taken only while an editor is open, since getActiveEditor
						// returns null when none is.
						page.openEditor(page.getActiveEditor().getEditorInput(), "com.torlavex.rhapsody.platformintegration.ui.editors.RhpGraphicEditor", true);
					}
                    catch(PartInitException e){
                    	//editor cannot be opened => ignore, there is nothing to do
                    }
					
				}
			}

			return;
		}


		// Calls deNullifyBrowser on each registered part that is an ActiveXProjectBrowser, but
		// only while a workbench window is active.
		if(msg.equals("DeNullifyBrowserRequest"))
		{
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window != null) 
            {
                RhpEclipsePartsRegistry registry = RhpEclipsePartsRegistry.getInstance();
                if(registry != null)
                {
                    for (RhpEclipsePart part : registry.getRhpPartsList()) {
                        if (part instanceof ActiveXProjectBrowser)
                            ((ActiveXProjectBrowser) part).deNullifyBrowser();
                    }
                }
            }
			return;
		}

        // Switches the active window to the debug perspective. If that fails, the error is only
        // printed.
        if(msg.equals("AnimationInit"))
        {
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            if (window == null) 
                return;
            
            try 
            {
                String perspectiveID = "com.torlavex.rhapsody.platformIntegration.ui.perspectives.DebugPerspective";
                window.getWorkbench().showPerspective(perspectiveID, window);
            } 
            catch (WorkbenchException e) 
            {
                e.printStackTrace();
            }
            return;
        }

		// Works in two stages. First the Eclipse project named after the active Rhapsody project
		// gets a deep synchronous refresh. Then, if collIn is given, each path listed in it is
		// refreshed on a later UI turn.
		if(msg.equals("RefreshWorkspaceRequest"))
		{
			//refresh workspace
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if(app != null)
			{
				IRPProject project = app.activeProject();
				if(project != null)
				{
					IProject eclipseProject = WorkspaceManager.getInstance().getEclipseProject(project.getName());
					if(eclipseProject != null)
					{
						try
						{
							// disable the delta filter while refreshing, then restore it
							int oldDeltaFilter = RepositoryDeltaVisitor.SetDeltaFilter(0);
							eclipseProject.refreshLocal(IResource.DEPTH_INFINITE, null);
							RepositoryDeltaVisitor.SetDeltaFilter(oldDeltaFilter);
							// When code generation for dynamic model-code associativity is
							// enabled, the active editor's content is updated after the project
							// refresh.
							if(WFIUtils.isDMCACodeGenerationEnabled() == true)
							{
								WFIUtils.updateContent(WFIUtils.getActiveEditor());
							}
						}
						catch(CoreException e)
						{
							e.printStackTrace();
						}
					}
				}
			}			

			//if we got some elements, we really need them to refresh their parents
			if(collIn != null)
			{
				// The list is taken now, so the deferred runnable holds a plain list rather than
				// collIn itself. Only String items are used, and each is treated as an absolute
				// filesystem location.
				final List thelist = collIn.toList();	
				//refresh all parents!
				Display.getCurrent().asyncExec(new Runnable()
				{
					public void run()
					{    		   
						for(int i =0; i < thelist.size(); ++i)
						{
							if(thelist.get(i) instanceof String)
							{
								String elemName = (String) thelist.get(i);				
								IWorkspace workspace = ResourcesPlugin.getWorkspace();
								IWorkspaceRoot root = workspace.getRoot();
								Path path = new Path(elemName);
								// Maps a filesystem location to a workspace project or folder
								// handle. A location outside the workspace gives null and is
								// skipped.
								IContainer resourceContainer = root.getContainerForLocation(path);
								if(resourceContainer != null)
								{			
									try
									{
										// When the location is a whole project, its
										// code-generation timestamp is updated before it is
										// refreshed.
										if(resourceContainer instanceof IProject)
											WFIUtils.updateRhpCGTimeStamp((IProject) resourceContainer);	
										resourceContainer.refreshLocal(IResource.DEPTH_INFINITE,null);	
									}	

								    	catch (CoreException e) {									
									e.printStackTrace();        	
										}
								}    
							}
						}
					}
				});
			}
			return;
		}
		if(msg.equals("ShowInUnitViewWithDescendants"))
		{
			// Opens the navigator view, or brings it forward, and asks its tree to show the first
			// parameter together with its descendants. A first item that is not a model element is
			// ignored.
			if(collIn.getCount() > 0)
			{
				Object obj = collIn.getItem(1);	
				if(obj instanceof IRPModelElement)
				{
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					try 
					{
						final String fileBrowserID = "com.torlavex.rhapsody.platformintegration.ui.views.NavigatorView";
						IViewPart part = page.showView(fileBrowserID);
						if((part != null) && (part instanceof RhapsodyNavigator))
						{
							RhapsodyNavigator thePart = (RhapsodyNavigator)part;
							thePart.getRhpTreeView().showinUnitViewWithDescendants((IRPModelElement)obj);
						}
					} 
					catch (PartInitException e) 
					{
                        // Cannot open view - ignore this error
					}
				}
			}
			return;
		}			
		if(msg.equals("ShowInUnitView_Prj"))
		{
			// Needs exactly two String parameters, a project name and a show mode, which are
			// passed unchanged to the navigator tree.
			if(collIn.getCount() == 2)
			{
				String strPrjName = (String)collIn.getItem(1);
				String strShowMode = (String)collIn.getItem(2);
				IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				try 
				{
					final String fileBrowserID = "com.torlavex.rhapsody.platformintegration.ui.views.NavigatorView";
					IViewPart part = page.showView(fileBrowserID);
					if((part != null) && (part instanceof RhapsodyNavigator))
					{
						RhapsodyNavigator thePart = (RhapsodyNavigator) part;
						thePart.getRhpTreeView().showinUnitView_Prj(strPrjName, strShowMode);
					}
				} 
				catch (PartInitException e) 
				{
                    // Cannot open view - ignore this error
				}
			}
			return;
		}			

		if(msg.equals("ActivateViewByID"))
		{
			long numElements = collIn.getCount();
			if(numElements > 0)
			{
				String strViewID = (String)collIn.getItem(1);
				// Splits "viewId#SEP#secondaryId" at the first and last separator. For example,
				// "a.View#SEP#3" gives "a.View" and "3", and "a#SEP#b#SEP#c" gives "a" and "c".
				// Text with no separator makes substring throw StringIndexOutOfBoundsException.
				String viewID = strViewID.substring(0, strViewID.indexOf("#SEP#"));
				String secondaryId = strViewID.substring(strViewID.lastIndexOf("#SEP#") + "#SEP#".length());
				// An empty secondary part, as in "a.View#SEP#", becomes null, so Eclipse shows the
				// primary instance of that view.
				if(secondaryId.length() == 0)
				{
					secondaryId = null;
				}
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				IWorkbenchPage page = null;
				if(window != null)
					page = window.getActivePage();
				if(page != null)
				{
					try 
					{
						int stat = IWorkbenchPage.VIEW_ACTIVATE;
						IViewPart viewpart = page.showView(viewID, secondaryId, stat);
						if((viewpart != null) && (viewpart instanceof RhpEclipsePart))	
						{
							// Focus is given only when the shown view is an RhpEclipsePart. Other
							// view types are shown and activated but not focused here.
							viewpart.setFocus();
						}
					} 
					catch (PartInitException e) 
					{
						e.printStackTrace();
					}
				}
			}
			return;
		}	
		if(msg.equals("OpenDiagram"))
		{
			// Both parameters are optional: the first is the diagram and the second the alias.
			// With none, openDiagram receives null and returns at once.
			long numElements = collIn.getCount();
			IRPDiagram diagram = null;
			String strAlias = "";
			if(numElements > 0)
			{
				diagram = (IRPDiagram)collIn.getItem(1);
			}
			if(numElements > 1)
			{
				strAlias = (String)collIn.getItem(2);
			}
			openDiagram(diagram, strAlias);					
			return;
		}	
		if(msg.equals("ShowReferencesRequest"))
		{
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window == null)
				return;
			IWorkbenchPage page = window.getActivePage();
			if(page == null)
				return;
			// Reuses the first unpinned features view, or else opens a new one, then sends
			// "ShowReferences" to its ActiveX control.
			try
			{
				ActiveXFeatures foturesPanel = null;
				IViewReference[] viewReferences = page.getViewReferences();
				boolean showNewFeatures = true;
				for (int i = 0; i < viewReferences.length; i++) 
				{
					IViewReference viewRef = viewReferences[i];
					if (viewRef != null) 
					{
						IViewPart viewPart = viewRef.getView(false);
						if(viewPart instanceof ActiveXFeatures)
						{
							foturesPanel = (ActiveXFeatures)viewPart;
							if(!foturesPanel.isFeaturesPinned())
							{
								page.activate(foturesPanel);
								showNewFeatures = false;
								break;
							}
						}
					}
				}
				if( showNewFeatures )
				{
					int stat = IWorkbenchPage.VIEW_ACTIVATE;
					IViewPart viewPart = page.showView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures",
																	String.valueOf(ActiveXFeatures.getFeaturesInstanceCount()),
																	stat);
					// If showView returns something other than an ActiveXFeatures, foturesPanel
					// still holds the last pinned view found in the loop. The command then goes to
					// that pinned view.
					if( viewPart != null && viewPart instanceof ActiveXFeatures )	
					{
						foturesPanel = (ActiveXFeatures)viewPart;
					}
				}
				if(foturesPanel != null)
				{
					IRPAXViewCtrl foturesView = foturesPanel.getActiveXView();
					if(foturesView != null)
					{
						foturesView.executeCommand("ShowReferences", null, null);
					}
				}
			}
			catch (PartInitException e)
			{
				e.printStackTrace();
			}
			return;
		}	
		if(msg.equals("ProjectDeletedFromEclipseWorkspace"))
		{
			RhpCloseProjectAction rhpCloseProject = new RhpCloseProjectAction();
			if(rhpCloseProject == null)
				return;
			// Needs at least two parameters: the Rhapsody project, and "TRUE" in any letter case
			// to show a dialog. Any other text means no dialog.
			if(collIn.getCount() < 2)// param 1 - project , param 2 - show dialog
				return;
			IRPProject prj = (IRPProject)collIn.getItem(1);
			String strShowDialog = (String)collIn.getItem(2);
			boolean showDialog = false;
			if(strShowDialog.equalsIgnoreCase("TRUE"))
				showDialog = true;
			rhpCloseProject.CloseProjectDeletedFromEclipseWorkspace(prj, showDialog);		
			return;
		}
		if(msg.equals("RefreshAllFeaturesDialogs"))
		{
			// Only registered parts that are ActiveXFeatures are refreshed here. Other parts are
			// left as they are.
			if (RhpEclipsePartsRegistry.getInstance() != null)
			{
				for (RhpEclipsePart part : RhpEclipsePartsRegistry.getInstance().getRhpPartsList())
				{
					if(part instanceof ActiveXFeatures)
					{
						part.Refresh();
					}
				}
			}
			return;
		}

		//RenameResource
		if(msg.equals("RenameResource"))
		{
			// The three parameters are the old project-relative path, the new name, and "TRUE" in
			// any letter case for a folder. Any other third value means a file.
			if(collIn.getCount() < 3)// param 1 - old name ,param 2 -new name , param 3 - type(TRUE/FALSE) 
				return;
			String strOldName = (String)collIn.getItem(1);
			String strNewName = (String)collIn.getItem(2);		
			String isFolder  = (String)collIn.getItem(3);			
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if(app == null)
				return;
			IRPProject prj = app.activeProject();
			if(prj == null)
				return;
			IProject eclipseProject = WorkspaceManager.getInstance().getEclipseProject(prj.getName());
			if(eclipseProject == null)
				return;	
			IResource resource = null;		
			if(isFolder.compareToIgnoreCase("TRUE") == 0)
			{
				resource = eclipseProject.getFolder(strOldName);
				if( !(resource instanceof IFolder)  )
					return;
			}
			else
			{
				resource = eclipseProject.getFile(strOldName);
				if( !(resource instanceof IFile)  )
					return;
			}
			// Handles are created even for resources that do not exist, so this check is what
			// makes a missing old name end the request quietly.
			if(!resource.exists())
				return;		

			IPath path = new Path(strNewName);
			if(path == null)
				return;	
			try 
			{
				// Only the last segment of the new name is kept, and a relative destination is
				// resolved against the resource's parent. For example, old "src/a.c" and new
				// "gen/b.c" become "src/b.c".
				resource.move(new Path(path.lastSegment()), true, null);
			} catch (CoreException e) 
			{
				e.printStackTrace();
			}
			return;
		}

		if(msg.equals("MoveResource"))
		{
			// The second parameter is a full path beginning with a project name. For example,
			// "MyPrj/gen/a.c" becomes "/MyPrj/gen/a.c", so a resource can move between folders or
			// projects.
			if(collIn.getCount() < 3)// param 1 - old name ,param 2 -relative new name , param 3 - type(TRUE/FALSE) 
				return;
			String strOldName = (String)collIn.getItem(1);
			String strNewName = (String)collIn.getItem(2);		
			String isFolder  = (String)collIn.getItem(3);			
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if(app == null)
				return;
			IRPProject prj = app.activeProject();
			if(prj == null)
				return;
			IProject eclipseProject = WorkspaceManager.getInstance().getEclipseProject(prj.getName());
			if(eclipseProject == null)
				return;	
			IResource resource = null;		
			if(isFolder.compareToIgnoreCase("TRUE") == 0)
			{
				resource = eclipseProject.getFolder(strOldName);
				if( !(resource instanceof IFolder)  )
					return;
			}
			else
			{
				resource = eclipseProject.getFile(strOldName);
				if( !(resource instanceof IFile)  )
					return;
			}
			if(!resource.exists())
				return;		

			// The leading separator makes the new name absolute, so the move is resolved against
			// the workspace root rather than the resource's parent.
			IPath nPath = new Path("/" + strNewName);
			if(nPath == null)
				return;	
			try 
			{
				// With force true, resources that are out of sync with the filesystem are moved
				// anyway. Failures such as an existing destination are only printed.
				resource.move(nPath, true, null);
			} catch (CoreException e) 
			{
				e.printStackTrace();
			}
			return;
		}


		if(msg.equals("DeleteResource"))
		{
			// The two parameters are the project-relative name and "TRUE" in any letter case for a
			// folder. A missing resource is skipped quietly.
			if(collIn.getCount() < 2)// param 1 - name , param  2 - type(TRUE/FALSE) 
				return;
			String strOldName = (String)collIn.getItem(1);
			String isFolder  = (String)collIn.getItem(2);			
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if(app == null)
				return;
			IRPProject prj = app.activeProject();
			if(prj == null)
				return;
			IProject eclipseProject = WorkspaceManager.getInstance().getEclipseProject(prj.getName());
			if(eclipseProject == null)
				return;	
			IResource resource = null;		
			if(isFolder.compareToIgnoreCase("TRUE") == 0)
			{
				resource = eclipseProject.getFolder(strOldName);
				if( !(resource instanceof IFolder)  )
					return;
			}
			else
			{
				resource = eclipseProject.getFile(strOldName);
				if( !(resource instanceof IFile)  )
					return;
			}
			if(!resource.exists())
				return;		
			try
			{
				// With force true, the resource is deleted even if the workspace is out of sync
				// with the filesystem.
				resource.delete(true,null);
			}
			catch(CoreException e)
			{
				e.printStackTrace();
			}
			return;
		}
		if(msg.equals("CreateResource"))
		{
			// Only folders are created here. For any second parameter other than "TRUE", the
			// branch does nothing.
			if(collIn.getCount() < 2)// param 1 - name , param  2 - type(TRUE/FALSE) 
				return;
			String strOldName = (String)collIn.getItem(1);
			String isFolder  = (String)collIn.getItem(2);			
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if(app == null)
				return;
			IRPProject prj = app.activeProject();
			if(prj == null)
				return;
			IProject eclipseProject = WorkspaceManager.getInstance().getEclipseProject(prj.getName());
			if(eclipseProject == null)
				return;				
			if(isFolder.compareToIgnoreCase("TRUE") == 0)
			{
				IFolder folder = eclipseProject.getFolder(strOldName);
				if(!folder.exists())
				{
					try
					{
						// The parent folder must already exist, otherwise create throws and the
						// error is only printed. With force true, a directory already on disk but
						// not yet known to the workspace does not cause a failure.
						folder.create(true, true, null);
					}
					catch(CoreException e)
					{
						e.printStackTrace();
					}
				}
			}			
			return;
		}
	}
	public void onShowInUnitView(IRPModelElement pElem)
	{
		// instanceof is false for null, so a null element is ignored.
		if(pElem instanceof IRPModelElement)
		{
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try 
			{
				final String fileBrowserID = "com.torlavex.rhapsody.platformintegration.ui.views.NavigatorView";
				IViewPart part = page.showView(fileBrowserID);
				if((part != null) && (part instanceof RhapsodyNavigator))
				{
					RhapsodyNavigator thePart = (RhapsodyNavigator)part;
					thePart.getRhpTreeView().showinUnitView(pElem);
				}
			} 
			catch (PartInitException e) 
			{
                // Cannot open view - ignore this error
			}
		}
	}
	private static String setEnvironmentDetails_GetAboutText(IProduct product){
		// Reads the product's about text through Eclipse's ProductProperties helper.
		return ProductProperties.getAboutText(product);
	}
	/**
	 * Builds a three-item collection and sends it to Rhapsody with SetExternalEnvironmentInfo. The
	 * items are the product name, an about text followed by every system property sorted by key,
	 * and the Eclipse log file path.
	 */
	private void setEnvironmentDetails()
	{
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if(app == null)
			return;

		String aboutText = null;
		String productID = null;
		IProduct product = Platform.getProduct();
		if(product != null)
		{
			productID = product.getName();
			aboutText = setEnvironmentDetails_GetAboutText(product);
			aboutText += "\n";
		}
		aboutText += "System properties";
		aboutText += "\n";

		Properties props = System.getProperties();
		// Keys are sorted in String order, for example "java.version" before "os.name". A key that
		// is not a String would throw ClassCastException in the comparator.
		Set keys = new TreeSet(new Comparator() {
			public int compare(Object obj, Object obj1) {
				String s = (String) obj;
				String s1 = (String) obj1;
				return s.compareTo(s1);
			}
		});
		keys.addAll(props.keySet());
		for (Iterator iter = keys.iterator(); iter.hasNext();) 
		{
			String key = (String) iter.next();
			String value = props.getProperty(key);
			// The match ignores letter case, so "db.Password=secret" is written as
			// "db.Password=****".
			if (key.toUpperCase().indexOf("PASSWORD") != -1) 
			{
				value = "****";
			}
			aboutText += key + "=";
			aboutText += value + "\n";
		}

		// The collection is borrowed from RhpCollectionManager and given back once the command has
		// been sent.
		IRPCollection coll = RhpCollectionManager.getCollection();
		coll.setSize(3);

		coll.setString(1, productID);
		coll.setString(2, aboutText);
		coll.setString(3, Platform.getLogFileLocation().toOSString());
		app.executeCommand("SetExternalEnvironmentInfo", coll, null);
		RhpCollectionManager.freeCollection(coll);
	}

	private void InitializeTrimControl()
	{
		// The wiring runs on a later UI turn, and RhpTrimControl.Instance() must be non-null by
		// then.
		Display.getCurrent().asyncExec(new Runnable()
		{
			public void run()
			{
				// Only a double-click acts. A double-click on the component icon or name runs
				// SelectActiveComponent, and button up and down are ignored.
				MouseListener componentMouseListener = new MouseListener() 
				{
					public void mouseUp(MouseEvent e) 
					{
					}
					public void mouseDown(MouseEvent e) 
					{
					}
					public void mouseDoubleClick(MouseEvent e) 
					{
						// execute select active component
						IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
						if(app == null)
							return;
						app.executeCommand("SelectActiveComponent", null, null);					
					}
				};
				// Does the same for the configuration icon and name, running
				// SelectActiveConfiguration on a double-click.
				MouseListener configurationMouseListener = new MouseListener() 
				{
					public void mouseUp(MouseEvent e) 
					{
					}
					public void mouseDown(MouseEvent e) 
					{
					}
					public void mouseDoubleClick(MouseEvent e) 
					{
						// execute select active configuration
						IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
						if(app == null)
							return;
						app.executeCommand("SelectActiveConfiguration", null, null);	
					}
				};

				RhpTrimControl trimControl = RhpTrimControl.Instance();

				trimControl.getComponentImageLabel().addMouseListener(componentMouseListener);
				trimControl.getNameOfActiveComponentLabel().addMouseListener(componentMouseListener);

				trimControl.getConfigurationImageLabel().addMouseListener(configurationMouseListener);
				trimControl.getNameOfActiveConfigurationLabel().addMouseListener(configurationMouseListener);

				// All trim items are made visible first, then filled with the current names
				// through the shared instance.
				trimControl.showAll();
				
				RPEclipseIDEManager rpEclipseIdeManager = (RPEclipseIDEManager) getInstance();
				rpEclipseIdeManager.refreshTrimControl();
			}
		});
	}

	/**
	 * The progress methods up to setProcessSubTaskName pass appID and taskID unchanged to the
	 * progress monitor manager, which identifies each task by that pair.
	 */
	public int createProgressTask(int appID, int taskID, String taskName, int numSteps, int cancelable)
	{
		return m_RhpProgressMonitorManager.createProgressTask(appID, taskID, taskName, numSteps, cancelable);
	}
	public void finishProgressTask(int appID, int taskID)
	{
		m_RhpProgressMonitorManager.finishProgressTask(appID, taskID);
	}
	/**
	 * The cancel state comes back as an int from the progress manager, not as a boolean.
	 */
	public int isProgressTaskCanceled(int appID, int taskID)
	{
		return m_RhpProgressMonitorManager.isProgressTaskCanceled(appID, taskID);
	}
	public void progressTaskStep(int appID, int taskID, int stepSize)
	{
		m_RhpProgressMonitorManager.progressTaskStep(appID, taskID, stepSize);
	}
	public void setProcessSubTaskName(int appID, int taskID, String subTaskName)
	{
		m_RhpProgressMonitorManager.setProcessSubTaskName(appID, taskID, subTaskName);
	}	
	/**
	 * This call goes the other way, back into the registry for the task. It does nothing when
	 * registry is unset.
	 */
	public void progressTaskExecute(int appID, int taskID)
	{
		if(registry != null)
			registry.progressTaskAsynchCallback(appID, taskID);
	}	
	public void progressTaskEliminate(int appID, int taskID)
	{
		if(registry != null)
			registry.progressTaskAsynchEliminate(appID, taskID);
	}	

	/**
	 * Sends notifications to the handlers through the UI thread.
	 */
	private class DispatcherToListeners implements Runnable
	{
		private String m_message = null;
		public DispatcherToListeners(String message)
		{
			// The text is copied into the task when it is queued. run later passes that copy to
			// MessageDispatcher.
			m_message = new String(message);
		}
		/**
		 * Runs once for each message queued through Display.asyncExec, so handlers see messages in
		 * the order onIDETextMessage queued them.
		 */
		public void run()
		{
			MessageDispatcher.instance().notifyHandlers(m_message);
		}
	
	}

}
