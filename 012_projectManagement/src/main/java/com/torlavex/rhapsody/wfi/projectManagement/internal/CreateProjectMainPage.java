/*
 * Builds a wizard page that shows the Rhapsody project and component, plus the configuration in
 * platform integration mode. It lets the user choose between a new Eclipse project and an existing
 * one picked from a combo. The radio buttons' focus listeners store that choice in
 * m_createNewProject, and the owning wizard reads it through shouldCreateNewProject and
 * getSelectedExistingProject. Each change of choice or combo selection recomputes the page message
 * through isProjectAttachedToRhapsody and setUserMessage.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 *  First page of the create New Eclipse/NG project wizard
 *  
 */
public class CreateProjectMainPage extends WizardPage
{
	public static final String PAGE_NAME = "Create Rhapsody project Page";
	
	/**
	 * Display-only names that the labels copy once in createControl, so the setters must be called
	 * before the page's controls are built.
	 */
	private String m_rhapsodyProjectName = "Unspecified";
	private String m_rhapsodyComponentName = "Unspecified";
	private String m_rhapsodyConfigurationName = "Unspecified";
	/**
	 * True while the New Project option is chosen; while it is true, getSelectedExistingProject
	 * ignores the combo.
	 */
	private boolean m_createNewProject = true; // default
	private String m_existingProject   = "";

	/** Radio button for creating new project */
	private Button m_newProjectRB = null;
	
	/** Radio button for using an existing project */
	private Button m_existingProjectRB = null;
      
	/** Selector for projects on eclipse/NG model */
	private Combo  m_projectSelector   = null;
	
	/** List of eclipse/NG project names */
	private Vector<String> m_projectNamesList = null;

	
	/**
	 * Used in platform integration mode whichever option is chosen.
	 */
	private final String m_mainDescriptionPI ="" +
			" Code generated for this configuration will be associated with \n the selected existing Project or newly created Eclipse Project.  ";

	/**
	 * Info texts for the other mode: this one for a new project, the next for an existing project
	 * without the Rhapsody nature.
	 */
	private final String m_mainDescriptionWFI ="" +
			"Launch the standard New Project wizard and connect the new Rhapsody configuration\n an Eclipse project.";

	private final String m_noRhapsodyDescriptionWFI ="" +
			"Connect the existing project to a new Rhapsody configuration";

	/**
	 * Shown as a warning instead when the chosen existing project already has the Rhapsody nature.
	 */
	private final String m_rhapsodyDescription ="" +
			"Project is already connected to another Rhapsody configuration\n  and this mapping will be overriden";

	public CreateProjectMainPage()
	{
		super(PAGE_NAME, "", null);
		setTitle(wizardTitle());
		// Sets the initial message before any control exists; passing false makes it depend only
		// on the mode and the default new-project choice.
		setUserMessage(false);
	}

	protected String wizardTitle()
	{
		String wizardTitle = "Rhapsody Project Wizard";
		
		if (WFIUtils.isPlatfromIntegration() == true) 
		{
			wizardTitle = "Connect Rhapsody Configuration to Eclipse Project";
		}
		
		return wizardTitle;
	}

	public void setRhapsodyProjectName(String name)
	{
		m_rhapsodyProjectName = name;
	}

	public void setRhapsodyComponentName(String name)
	{
		m_rhapsodyComponentName = name;
	}

	public void setRhapsodyConfigurationName(String name)
	{
		m_rhapsodyConfigurationName = name;
	}

	public boolean shouldCreateNewProject()
	{
		return m_createNewProject;
	}

	/**
	 * Returns null while New Project is chosen. Otherwise it maps the combo's selection index into
	 * m_projectNamesList, which lines up because the combo was filled from that list in the same
	 * order, and it also records the name in m_existingProject.
	 */
	public IProject getSelectedExistingProject()
	{
		IProject result = null;
		if (!m_createNewProject)
		{
			int  index =  m_projectSelector.getSelectionIndex();
			m_existingProject = m_projectNamesList.get(index);
			result = ResourcesPlugin.getWorkspace().getRoot().getProject(m_existingProject);
		}
		return result;
	}

	/** Creates a list of existing projects */
	private void fillInProjectNamesList()
	{
		// Rebuilds the candidate names and leaves out projects with the Rhapsody nature. A project
		// whose nature check throws CoreException is also left out, with only a line on standard
		// error.
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		IProject[] projList = ws.getRoot().getProjects();

		m_projectNamesList = new Vector<String>();
		for (IProject p : projList)
		{
			try
			{
				// Rhapsody projects are ignored.
				if ( ! p.hasNature("com.torlavex.rhapsody.nature"))
				{
					m_projectNamesList.add(p.getName());
				}
			}
			catch (CoreException e)
			{
				System.err.println("core exception while creating project name list");
			}
		}
	}
	
	public void createControl(Composite parent)
	{
		// Root composite
		Composite root = new Composite(parent, SWT.NONE);
		// Vertical root: the Rhapsody group sits above the Eclipse group, which uses form
		// attachments to put the combo right of the Existing Project radio and the note below it.
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.spacing = 15;
		root.setLayout(rl);

		// Create composite for Rhapsody meta-data
		Group rhpDataC = new Group(root, SWT.SHADOW_ETCHED_IN);
		rhpDataC.setText("Rhapsody");
		RowLayout rdcl = new RowLayout(SWT.VERTICAL);
		rhpDataC.setLayout(rdcl);
		Label lbl = new Label(rhpDataC, SWT.LEFT);
		lbl.setText("Project:\t\t\t" + m_rhapsodyProjectName);
		lbl.pack();
		lbl = new Label(rhpDataC, SWT.LEFT);
		lbl.setText("Component:\t\t" + m_rhapsodyComponentName);
		lbl.pack();
		// The configuration line appears only in platform integration mode.
		if (WFIUtils.isPlatfromIntegration() == true)
		{
			lbl = new Label(rhpDataC, SWT.LEFT);
			lbl.setText("Configuration:\t\t" + m_rhapsodyConfigurationName);
			lbl.pack();
		}
		lbl = new Label(rhpDataC, SWT.LEFT);
		lbl.setText("\t\t\t\t\t\t\t");
		lbl.pack();

		// Create composite for eclipse/NG model meta-data
		Group eiGroup = new Group(root, SWT.SHADOW_ETCHED_IN);
		eiGroup.setText("Eclipse");
		FormLayout eiCLayout = new FormLayout();
		eiGroup.setLayout(eiCLayout);

		// The "create new" option
		m_newProjectRB = new Button(eiGroup, SWT.RADIO);
		m_newProjectRB.setSelection(true);
		m_newProjectRB.setText("New Project");
		m_newProjectRB.pack();
		FormData fd = new FormData();
		fd.top = new FormAttachment(rhpDataC, 5);
		fd.left = new FormAttachment(0, 0);
		m_newProjectRB.setLayoutData(fd);
		// State follows focus, not selection: focusing this radio sets the flag, disables the
		// combo and restores the non-warning message.
		m_newProjectRB.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				m_createNewProject = true;
				m_projectSelector.setEnabled(false);
				setUserMessage(false);
			}

			public void focusLost(FocusEvent e)
			{
			}
		});

		// The "existing project" option and projects list
		fillInProjectNamesList();
		// The names were gathered just before this point because the enable check and the combo
		// fill below read m_projectNamesList.
		m_existingProjectRB = new Button(eiGroup, SWT.RADIO);
		m_existingProjectRB.setText("Existing Project: ");
		m_existingProjectRB.pack();
		m_existingProjectRB.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				m_createNewProject = false;
				m_projectSelector.setEnabled(true);
				// Focusing this radio enables the combo and shows the warning if the project
				// currently selected there has the Rhapsody nature.
				boolean shouldShowDescription = isProjectAttachedToRhapsody();
				setUserMessage(shouldShowDescription);
			}

			public void focusLost(FocusEvent e)
			{
			}
		});
		fd = new FormData();
		fd.top = new FormAttachment(m_newProjectRB, 5);
		fd.left = new FormAttachment(0, 0);
		m_existingProjectRB.setLayoutData(fd);
		
		// Find out whether there are any existing projects.
		// If no, then disable the "Existing project" option.
		if (m_projectNamesList.isEmpty())
		{
			// With no candidate project the existing option cannot be chosen, and the combo stays
			// empty and disabled.
			m_existingProjectRB.setEnabled(false);
		}

		// Drop down list for existing projects
		m_projectSelector = new Combo(eiGroup, SWT.READ_ONLY);
		for (String pName : m_projectNamesList)
		{
			m_projectSelector.add(pName);
		}
		// The first project is preselected, so choosing the existing option already has a project
		// to map.
		m_projectSelector.select(0);
		fd = new FormData();
		fd.top = new FormAttachment(m_newProjectRB, 2);
		fd.left = new FormAttachment(m_existingProjectRB, 20);
		m_projectSelector.setLayoutData(fd);
		// Starts disabled to match the default New Project choice.
		m_projectSelector.setEnabled(false);
		m_projectSelector.addSelectionListener(new SelectionListener()
			{
				public void widgetDefaultSelected(SelectionEvent event) {					
				}
				
				public void widgetSelected(SelectionEvent event) {
					// Picking another project re-evaluates the warning, since only projects with
					// the Rhapsody nature trigger it.
					boolean shouldShowDescription = isProjectAttachedToRhapsody();
					setUserMessage(shouldShowDescription);					
				}
		});

		// A note on why the user should be connected.
		lbl = new Label(eiGroup, SWT.LEFT);

		// Platform integration gets a blank spacer; the other mode gets a note that attaching
		// links the project to a Rhapsody configuration.
		if (WFIUtils.isPlatfromIntegration() == true)
		{
			lbl.setText("\t\t\t\t\t\t\t  ");
		}
		else
		{
			lbl.setText(" Attaching to an existing Project will associate the Project with  \n  a Rhapsody configuration for code generation.  ");
		}
		lbl.pack();
		fd = new FormData();
		fd.top = new FormAttachment(m_existingProjectRB, 30);
		fd.left = new FormAttachment(0, 0);
		lbl.setLayoutData(fd);
		eiGroup.pack();

		setControl(root);
		// The page is complete from the start, so Finish is available with the default New Project
		// choice.
		setPageComplete(true);
	}

	/**
	 * False for a new project. Otherwise it is true only when a project is selected and has the
	 * Rhapsody nature; a CoreException from the nature check counts as false.
	 */
	private boolean isProjectAttachedToRhapsody() 
	{
		boolean shouldShowDescription = false;
		if (!m_createNewProject)
		{
			IProject project = getSelectedExistingProject();
			try
			{
				if ((project != null) && project.hasNature(RhapsodyNature.RHAPSODY_NATURE_ID))
				{
					shouldShowDescription = true;
				}				
			} 
			catch (CoreException e)
			{
				// Do nothing
			}  
		}
		return shouldShowDescription;
	}
	
	/**
	 * Platform integration always gets its info text. In the other mode a true argument gives the
	 * warning, e.g. the existing option with a Rhapsody-nature project yields WARNING. The
	 * remaining cases show the new-project or existing-project info text depending on
	 * m_createNewProject.
	 */
	private void setUserMessage(boolean showRhapsodyDescription) 
	{
		if (WFIUtils.isPlatfromIntegration() == true)
		{
			super.setMessage(m_mainDescriptionPI, WizardPage.INFORMATION);
		} 
		else 
		{
			if (showRhapsodyDescription)
			{
				super.setMessage(m_rhapsodyDescription, WizardPage.WARNING);								
			}
			else 
			{
				if (m_createNewProject)
				{
					super.setMessage(m_mainDescriptionWFI, WizardPage.INFORMATION);					
				}
				else 
				{
					super.setMessage(m_noRhapsodyDescriptionWFI, WizardPage.INFORMATION);										
				}
			}
		}
	}
}
