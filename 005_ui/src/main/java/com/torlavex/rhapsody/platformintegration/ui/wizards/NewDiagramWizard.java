/*
 * Chooses an owner in init and builds its pages from that choice. With no application or no active
 * project the owner stays null and only an error page is added; otherwise one page asks for the
 * kind and the name. That page stores its widgets in the wizard's fields, which performFinish
 * reads, so performFinish relies on the page's controls having been created. On finish, a new
 * element of the chosen metaclass and name is added to the owner. On success the diagram is opened
 * through the IDE manager, when one exists, and located in the browser.
 */
package com.torlavex.rhapsody.platformintegration.ui.wizards;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPPackage;
import com.torlavex.rhapsody.core.RPModelElement;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;
import com.torlavex.rhapsody.wfi.core.RPAbsEclipseIDEManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Creates a diagram of the given kind in the package selected in the application (else in the
 * active project) and opens it. Without an active project the wizard only shows why it cannot.
 */
public class NewDiagramWizard extends Wizard implements INewWizard {
	/** Metaclasses and labels of the diagrams offered. */
	private static final String[][] DIAGRAM_KINDS = {
			{ "ObjectModelDiagram", "Object Model Diagram" },
			{ "SequenceDiagram", "Sequence Diagram" },
			{ "UseCaseDiagram", "Use Case Diagram" },
			{ "ComponentDiagram", "Component Diagram" },
			{ "DeploymentDiagram", "Deployment Diagram" },
			{ "CollaborationDiagram", "Collaboration Diagram" },
			{ "StructureDiagram", "Structure Diagram" } };

	/**
	 * The metaclass to preselect. A null value, or a metaclass not in DIAGRAM_KINDS, selects the
	 * first row.
	 */
	private String diagramKind;
	/**
	 * Stays null unless init found an active project; addPages chooses the page from it.
	 */
	private IRPModelElement owner = null;
	/**
	 * Created by the page's createControl and read by performFinish.
	 */
	private Text nameField;
	private Combo kindCombo;

	public NewDiagramWizard() {
		// No kind is given, so the first row is preselected.
		this(null);
	}

	/**
	 * @param msg the metaclass of the diagram to create first, e.g. "ObjectModelDiagram"
	 */
	public NewDiagramWizard(String msg) {
		diagramKind = msg;
		setWindowTitle("New Rhapsody Diagram");
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if (app == null || app.activeProject() == null)
			return;
		IRPModelElement selected = app.getSelectedElement();
		// A selected package owns the new diagram; any other selection, or none, falls back to the
		// active project.
		owner = (selected instanceof IRPPackage) ? selected : app.activeProject();
	}

	public void addPages() {
		if (owner == null)
			addPage(new ErrorDiagramWizardPage("NoProject"));
		else
			addPage(new NewDiagramWizardPage());
	}

	public boolean performFinish() {
		// Trimmed the same way validate checks it; for example, " Overview " becomes "Overview".
		String name = nameField.getText().trim();
		// The read-only combo lists the labels in table order, and createControl always selects a
		// row, so the index picks the row whose first column is the metaclass.
		String kind = DIAGRAM_KINDS[kindCombo.getSelectionIndex()][0];
		// addNewAggr is reached through RPModelElement, so the owner must be an instance of that
		// class.
		IRPModelElement diagram = ((RPModelElement) owner).addNewAggr(kind, name);
		// Any result that is not an IRPDiagram counts as a failure; returning false keeps the
		// wizard open.
		if (!(diagram instanceof IRPDiagram)) {
			MessageDialog.openError(getShell(), "New Diagram", "The diagram could not be created.");
			return false;
		}
		// When there is no IDE manager the diagram is not opened, but it is still created and
		// located in the browser.
		if (RPAbsEclipseIDEManager.getInstance() != null)
			RPAbsEclipseIDEManager.getInstance().openDiagram((IRPDiagram) diagram);
		diagram.locateInBrowser();
		return true;
	}

	private class NewDiagramWizardPage extends WizardPage {
		NewDiagramWizardPage() {
			super("Diagram");
			setTitle("Diagram");
			// addPages builds this page only when owner is set.
			setDescription("Create a new diagram in " + owner.getFullPathName() + ".");
		}

		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			container.setLayout(new GridLayout(2, false));

			new Label(container, SWT.NONE).setText("Diagram kind:");
			kindCombo = new Combo(container, SWT.READ_ONLY);
			// Stays at row 0 when diagramKind matches no metaclass.
			int selected = 0;
			for (int i = 0; i < DIAGRAM_KINDS.length; i++) {
				kindCombo.add(DIAGRAM_KINDS[i][1]);
				if (DIAGRAM_KINDS[i][0].equals(diagramKind))
					selected = i;
			}
			kindCombo.select(selected);

			new Label(container, SWT.NONE).setText("Diagram name:");
			nameField = new Text(container, SWT.BORDER);
			nameField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The default name is the preselected label without spaces plus "1"; for example, "Use
			// Case Diagram" gives "UseCaseDiagram1". That name passes validate.
			nameField.setText(DIAGRAM_KINDS[selected][1].replace(" ", "") + "1");
			// Each edit validates again. The page starts out complete because the default name is
			// valid.
			nameField.addListener(SWT.Modify, e -> setPageComplete(validate()));

			setControl(container);
			nameField.setFocus();
			RhpHelpListener.setHelpID("NewDiagramWizardPage");
			container.addHelpListener(RhpHelpListener.getHelpListener());
		}

		private boolean validate() {
			String name = nameField.getText().trim();
			// An empty name, or one that still contains a space after trimming, is rejected; for
			// example, "My Diagram" fails and " Diag1 " passes.
			setErrorMessage(name.isEmpty() || name.contains(" ") ? "Enter a diagram name without spaces." : null);
			// The name is valid exactly when no error message was set.
			return getErrorMessage() == null;
		}
	}
}
