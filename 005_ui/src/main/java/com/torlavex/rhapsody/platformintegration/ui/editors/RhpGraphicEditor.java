/*
 * Opens a diagram of the model inside an Eclipse editor. init accepts only a RhpDiagramEditorInput
 * and takes the diagram and the tab name from its virtual file. createPartControl then asks the
 * running application for a view control of that diagram, registers the editor, installs the
 * actions and help, and embeds the control in an ActiveXContainer. dispose reports the diagram
 * closed. Saving is left to the application: the editor is never dirty, and doSave and doSaveAs do
 * nothing.
 */
package com.torlavex.rhapsody.platformintegration.ui.editors;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.RPApplication;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpDiagramPrintAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpDiagramRefreshAction;
import com.torlavex.rhapsody.platformintegration.ui.actions.RhpDiagramSelectallAction;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipseEditorPart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePartsRegistry;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpVirtualDiagramFile;
import com.torlavex.rhapsody.wfi.core.ActiveXContainer;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

/**
 * The diagram editor: the application's view of one diagram, embedded as an ActiveX control. It
 * registers itself for its diagram (so the application can close it), shares the undo and redo,
 * edit, print, refresh and select-all actions.
 */
public class RhpGraphicEditor extends RhpEclipseEditorPart {
	/**
	 * Set in init; dispose checks it, so a part whose init failed reports no closed diagram.
	 */
	private IRPDiagram diagram = null;
	/**
	 * Stays null when no application was running at createPartControl.
	 */
	private IRPAXViewCtrl activeXView = null;
	/**
	 * Null when createPartControl returned early; setFocus checks for this.
	 */
	private ActiveXContainer mContainer = null;

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Rejecting any other input with PartInitException makes the workbench fail the open
		// instead of failing on the casts below.
		if (!(input instanceof RhpDiagramEditorInput))
			throw new PartInitException("Not a diagram of the model: " + input.getName());
		setSite(site);
		setInput(input);
		RhpVirtualDiagramFile file = (RhpVirtualDiagramFile) ((RhpDiagramEditorInput) input).getFile();
		diagram = file.getRPDiagram();
		// An alias that is null or empty falls back to the diagram's name; for example, alias ""
		// on diagram Engine gives the tab "Engine".
		setPartName(file.getAlias() == null || file.getAlias().isEmpty() ? diagram.getName() : file.getAlias());
		setTitleToolTip(diagram.getFullPathName());
	}

	/**
	 * The view control comes first and the part is registered for its diagram before the ActiveX
	 * container embeds the view.
	 */
	public void createPartControl(Composite parent) {
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		// Without a running application the part stays empty: no view, no registration, no actions
		// and no container.
		if (app == null)
			return;
		activeXView = ((RPApplication) app).openDiagramView(diagram);
		RhpEclipsePartsRegistry.getInstance().NotifyDiagramCreated(diagram, this);

		IActionBars bars = getEditorSite().getActionBars();
		RegisterUndoRedoStuff(getEditorSite());
		PlatformIntegrationPlugin.ideManager.getRhpEditActionManager().attachRhapEdit(bars);
		bars.setGlobalActionHandler(ActionFactory.PRINT.getId(), new RhpDiagramPrintAction());
		bars.setGlobalActionHandler(ActionFactory.REFRESH.getId(), new RhpDiagramRefreshAction());
		bars.setGlobalActionHandler(ActionFactory.SELECT_ALL.getId(), new RhpDiagramSelectallAction());
		// Makes the newly set global handlers take effect in the menus and toolbars.
		bars.updateActionBars();

		RhpHelpListener.setHelpID("RhpGraphicEditor");
		parent.addHelpListener(RhpHelpListener.getHelpListener());

		// SWT.EMBEDDED is the SWT style for a composite that hosts a window of another toolkit;
		// here it carries the application's view control.
		mContainer = new ActiveXContainer(parent, activeXView, SWT.EMBEDDED);
		mContainer.setLayout(new FillLayout());
	}

	public void setFocus() {
		if (mContainer != null)
			mContainer.setFocus();
	}

	public void dispose() {
		// Unregisters only when init set a diagram.
		if (diagram != null)
			RhpEclipsePartsRegistry.getInstance().NotifyDiagramClosed(diagram);
		super.dispose();
	}

	public IRPAXViewCtrl getActiveXView() {
		return activeXView;
	}

	public ActiveXContainer getActiveXContainer() {
		return mContainer;
	}

	public IRPDiagram getDiagram() {
		return diagram;
	}

	public void Refresh() {
	}

	/**
	 * The model is saved by the application, not through the editor.
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	/**
	 * Always false, so the workbench never prompts to save when the editor closes.
	 */
	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}
