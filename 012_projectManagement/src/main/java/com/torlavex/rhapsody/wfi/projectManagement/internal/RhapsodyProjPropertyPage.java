/*
 * Property page that shows the Rhapsody project, component and configuration stored in the
 * project's Rhapsody nature as read-only text fields. When no nature is found it shows a single
 * explanatory label instead. Building the page and the added Refresh button both hand the page and
 * its project to PMMessageHandler.refreshProjectNature. updateFields re-reads the nature and
 * rewrites the same fields, skipping work once the page is gone or invalid.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 *         The "Rhapsody Project" property page. It is used as a source of
 *         information users can look into to see data related to Rhapsody
 *         project, component, and configuration associated with Eclipse
 *         project.
 */

public class RhapsodyProjPropertyPage extends PropertyPage implements
		IWorkbenchPropertyPage {

	/**
	 * Root of the page's contents; null until createContents runs.
	 */
	Composite m_toplevel = null;
	/**
	 * The three text fields are created on first successful read and reused afterwards, so
	 * repeated refreshes rewrite text rather than add widgets.
	 */
	private Text m_prjText = null;
	private Text m_cmpText = null;
	private Text m_cfgText = null;

	private final static String _prjLabel = "Rhapsody Project Name: ";
	private final static String _cmpLabel = "Rhapsody Component Name: ";
	private final static String _cfgLabel = "Rhapsody Configuration Name: ";

	/**
	 * Constructor for RhapsodyProjPropertyPage.
	 */
	public RhapsodyProjPropertyPage() {
		super();
		// Removes the Restore Defaults and Apply buttons, since nothing on this page is editable.
		noDefaultAndApplyButton();
	}

	protected Control createContents(Composite parent) {
		m_toplevel = new Composite(parent, SWT.NONE);
		RowLayout layout = new RowLayout(SWT.VERTICAL);
		layout.spacing = 10;
		m_toplevel.setLayout(layout);

		boolean success = createTextFields();
		if (!success) {
			Label label = new Label(m_toplevel, SWT.NONE);
			label
					.setText("This project is not associated with a Rhapsody configuration");
		}

		refreshButtonAction();
		return m_toplevel;
	}

	protected void contributeButtons(Composite parent) {
		Button refresh = new Button(parent, SWT.PUSH);
		refresh.setText("     Refresh     ");
		refresh.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				refreshButtonAction();
			}
		});
		((GridLayout) parent.getLayout()).numColumns++;
	}

	private void refreshButtonAction() {
		PMMessageHandler.refreshProjectNature(this, getProject());
	}

	public void updateFields() {
		// Guards against calls arriving before the contents exist or after the page's widgets are
		// disposed.
		if (m_toplevel == null || m_toplevel.isDisposed() || !isValid()) {
			return;
		}
		createTextFields();
	}

	/**
	 * Returns false and creates nothing when the project has no Rhapsody nature; otherwise fills
	 * all three fields and relayouts so new or resized fields appear.
	 */
	private boolean createTextFields() {
		boolean ret = false;
		IProject prj = getProject();
		RhapsodyNature rhpNature = WFIUtils.getRhapsodyNature(prj);
		
		if (rhpNature != null) {
			String prjTmpStr = rhpNature.getRhapsodyProject();
			String cmpTmpStr = rhpNature.getRhapsodyComponent();
			String cfgTmpStr = rhpNature.getRhapsodyConfiguration();

			if (m_prjText == null) {
				m_prjText = new Text(m_toplevel, SWT.MULTI | SWT.WRAP);
				m_prjText.setEditable(false);
			}
			m_prjText.setText(_prjLabel + prjTmpStr);

			if (m_cmpText == null) {
				m_cmpText = new Text(m_toplevel, SWT.MULTI | SWT.WRAP);
				m_cmpText.setEditable(false);
			}
			m_cmpText.setText(_cmpLabel + cmpTmpStr);

			if (m_cfgText == null) {
				m_cfgText = new Text(m_toplevel, SWT.MULTI | SWT.WRAP);
				m_cfgText.setEditable(false);
			}
			m_cfgText.setText(_cfgLabel + cfgTmpStr);
			// Needed because fields may be added after the composite was first laid out.
			m_toplevel.layout();
			ret = true;
		}
		return ret;
	}

	protected IProject getProject() {
		IAdaptable element = getElement();
		// The element is the selected resource, adapted to the project it represents.
		return element.getAdapter(IProject.class);
	}
}
