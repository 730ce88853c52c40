package com.torlavex.rhapsody.wfi.projectManagement.internal.export;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.internal.PMMessageHandler;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.TypeFilteringDialog;
import org.eclipse.ui.dialogs.WizardDataTransferPage;
import org.eclipse.ui.ide.dialogs.ResourceTreeAndListGroup;
import org.eclipse.ui.internal.ide.DialogUtil;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Page 1 of the Export to Rhapsdoy Wizard
 * 
 *         This class declares the classes necessary to have page 1 of the
 *         Export to Rhapsody Wizard.
 * 
 */
public class ExportToRhapsodySourcesWizardPage extends
		WizardDataTransferPage
{

	private IStructuredSelection initialResourceSelection;

	private List selectedTypes = new ArrayList();

	private ResourceTreeAndListGroup resourceGroup;

	private final static String SELECT_TYPES_TITLE = IDEWorkbenchMessages.WizardTransferPage_selectTypes;

	private final static String SELECT_ALL_TITLE = IDEWorkbenchMessages.WizardTransferPage_selectAll;

	private final static String DESELECT_ALL_TITLE = IDEWorkbenchMessages.WizardTransferPage_deselectAll;

	private boolean exportReferencedProjects = false;

	private Button exportAsExternalProjectsButton;

	private boolean exportAsExternalProjects = false;

	private Button openREDialogInRhapsodyButton;

	private boolean openREDialogInRhapsody = false;
	
	private Button associateWithOriginalProjectOnExportButton;

	/**
	 * Creates an export wizard page.
	 * 
	 * @param pageName
	 *            the name of the page
	 * @param selection
	 *            the current resource selection
	 */
	protected ExportToRhapsodySourcesWizardPage(String pageName,
			IStructuredSelection selection)
	{
		super(pageName);
		initialResourceSelection = selection;
		setTitle(Messages.ExportToRhapsodySourcesWizardPage_0);
		setDescription(Messages.ExportToRhapsodySourcesWizardPage_1);
	}

	protected boolean allowNewContainerName()
	{
		return false;
	}

	/**
	 * Creates a push button and adds a column for it to the parent's layout.
	 * 
	 * @param parent
	 *            the parent composite
	 * @param id
	 *            the id stored as the button's data
	 * @param label
	 *            the button text
	 * @param defaultButton
	 *            whether the button becomes the shell's default button
	 */
	protected Button createButton(Composite parent, int id,
			String label, boolean defaultButton)
	{
		((GridLayout) parent.getLayout()).numColumns++;
		Button button = new Button(parent, SWT.PUSH);
		button.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		button.setData(new Integer(id));
		button.setText(label);
		button.setFont(parent.getFont());
		if (defaultButton)
		{
			Shell shell = parent.getShell();
			if (shell != null)
			{
				shell.setDefaultButton(button);
			}
			button.setFocus();
		}
		button.setFont(parent.getFont());
		setButtonLayoutData(button);
		return button;
	}

	/**
	 * Create the buttons to select types.
	 */
	protected final void createButtonsGroup(Composite parent)
	{

		Font font = parent.getFont();

		// top level group
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		buttonComposite.setFont(parent.getFont());
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		buttonComposite.setLayout(layout);
		buttonComposite.setLayoutData(new GridData(
				GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		Button selectButton = createButton(buttonComposite, IDialogConstants.SELECT_TYPES_ID,
				SELECT_TYPES_TITLE, false);
		selectButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				handleTypesEditButtonPressed();
			}
		});
		selectButton.setFont(font);
		setButtonLayoutData(selectButton);

		Button selectAllButton = createButton(buttonComposite, IDialogConstants.SELECT_ALL_ID,
				SELECT_ALL_TITLE, false);
		selectAllButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				resourceGroup.setAllSelections(true);
			}
		});
		selectAllButton.setFont(font);
		setButtonLayoutData(selectAllButton);

		Button deselectAllButton = createButton(buttonComposite, IDialogConstants.DESELECT_ALL_ID,
				DESELECT_ALL_TITLE, false);
		deselectAllButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				resourceGroup.setAllSelections(false);
			}
		});
		deselectAllButton.setFont(font);
		setButtonLayoutData(deselectAllButton);
	}

	public void createControl(Composite parent)
	{
		initializeDialogUnits(parent);

		// top level group
		Composite topLevel = new Composite(parent, SWT.NONE);
		topLevel.setLayout(new GridLayout());
		topLevel.setLayoutData(new GridData(
				GridData.HORIZONTAL_ALIGN_FILL
						| GridData.VERTICAL_ALIGN_FILL));
		topLevel.setFont(parent.getFont());

		// The groups must exist before the restore hooks and initial selections run, because those
		// act on resourceGroup.
		createResourcesGroup(topLevel);
		createButtonsGroup(topLevel);
		createDestinationGroup(topLevel);
		createOptionsGroup(topLevel);
		restoreResourceSpecificationWidgetValues();
		restoreWidgetValues(); // ie.- subclass hook
		if (initialResourceSelection != null)
		{
			setupBasedOnInitialSelections();
		}
		// Completion is evaluated only after any initial selection is applied, and setControl
		// comes last.
		updateWidgetEnablements();
		setControl(topLevel);
	}

	protected void createDestinationGroup(Composite parent)
	{
		Font font = parent.getFont();

		// destination specification group
		Composite destinationSelectionGroup = new Composite(parent,
				SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		destinationSelectionGroup.setLayout(layout);
		destinationSelectionGroup.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		destinationSelectionGroup.setFont(font);
	}

	/**
	 * Creates the checkbox tree and list for selecting resources.
	 * 
	 * @param parent
	 *            the parent control
	 */
	protected final void createResourcesGroup(Composite parent)
	{
		// only open, managed projects that are not Rhapsody resources are offered
		List eclipseProjects = new ArrayList();
		// Closed projects are skipped before the provider lookup. Projects with no data provider
		// are left out.
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot()
				.getProjects();
		for (int i = 0; i < projects.length; i++)
		{
			IProject project = projects[i];
			ProjectDataProvider provider;

			if (!project.isOpen())
				continue;

			provider = ProjectManagementPlugin.getDefault().getProjectDataProvider(project);
			if (provider != null)
			{
				boolean isRhapsodyResource = WFIUtils.isRhapsodyResource(project);
				if (provider.isManagedProject() && !isRhapsodyResource)
				{
					eclipseProjects.add(project);
				}
			}
		}

		ResourceTreeAndListGroup current = new ResourceTreeAndListGroup(
				parent,
				eclipseProjects,
				getResourceProvider(IResource.PROJECT),
				WorkbenchLabelProvider.getDecoratingWorkbenchLabelProvider(),
				getResourceProvider(IResource.FOLDER | IResource.FILE),
				WorkbenchLabelProvider.getDecoratingWorkbenchLabelProvider(),
				SWT.NONE,
				DialogUtil.inRegularFontMode(parent));
		resourceGroup = current;
		ICheckStateListener listener = new ICheckStateListener()
		{
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.jface.viewers.ICheckStateListener#checkStateChanged
			 * (org.eclipse.jface.viewers.CheckStateChangedEvent)
			 */
			public void checkStateChanged(
					CheckStateChangedEvent event)
			{
				updateWidgetEnablements();
			}
		};
		resourceGroup.addCheckStateListener(listener);
	}

	protected String getErrorDialogTitle()
	{
		return IDEWorkbenchMessages.WizardExportPage_errorDialogTitle;
	}

	/**
	 * Resources are always treated as local.
	 */
	protected boolean ensureResourcesLocal(List problems)
	{
		return true;
	}

	/**
	 * Return a list of the resources in problemResources that are not local.
	 */
	protected List extractNonLocalResources(List problemResources)
	{

		Vector nonLocalFiles = new Vector(problemResources.size());

		for (Iterator i = problemResources.iterator(); i.hasNext();)
		{
			IResource resource = (IResource) i.next();
			if (resource.isLocal(IResource.DEPTH_ZERO) == false)
				nonLocalFiles.addElement(resource);
		}

		return nonLocalFiles;
	}

	/**
	 * Returns an content provider for IResources that only returns objects of
	 * the correct type.
	 * 
	 * @param type
	 *            the type of resource to return
	 */
	private ITreeContentProvider getResourceProvider(int type)
	{
		return new WorkbenchContentProvider()
		{
			/*
			 * (non-Javadoc) @see
			 * org.eclipse.ui.model.BaseWorkbenchContentProvider#getChildren(java.lang.Object)
			 */
			public Object[] getChildren(Object o)
			{
				if (o instanceof IContainer)
				{
					IResource[] members = null;
					try
					{
						members = ((IContainer) o).members();
					}
					catch (CoreException e)
					{
						// A container whose members cannot be read shows as empty rather than
						// failing the viewer.
						return new Object[0];
					}

					// Need to filter the output so that only the correct
					// resource types appear
					ArrayList typedMembers = new ArrayList();
					for (int i = 0; i < members.length; i++)
					{
						// Resource types are single bits, so a mask such as FOLDER | FILE accepts
						// either kind.
						if ((members[i].getType() & type) > 0)
						{
							typedMembers.add(members[i]);
						}
					}
					return typedMembers.toArray();
				}
				else if (o instanceof ArrayList)
				{
					return ((ArrayList) o).toArray();
				}
				else
				{
					return new Object[0];
				}
			}
		};

	}

	/**
	 * Returns this page's collection of currently-specified resources to be
	 * exported.
	 * 
	 * @return java.util.List
	 */
	protected List getSelectedResources()
	{
		Iterator iterator = getSelectedResourcesIterator();
		List selectedResources = new ArrayList();
		while (iterator.hasNext())
		{
			selectedResources.add(iterator.next());
		}
		return selectedResources;
	}

	/**
	 * Returns an iterator on this page's collection of currently-specified
	 * resources to be exported. This is the primary resource selection facility
	 * for export wizards which allow source and destination contexts to be
	 * specified in the wizard. Note that if resources were specified for
	 * transfer in this wizard, individual resource exporters can be obtained
	 * via getExporter.
	 * 
	 * @return java.util.Iterator
	 */
	protected Iterator getSelectedResourcesIterator()
	{
		return resourceGroup.getAllCheckedListItems().iterator();
	}

	/**
	 * Returns a collection of resource types to export.
	 * 
	 * @return list of String resource types to export
	 */
	protected List getTypesToExport()
	{
		return selectedTypes;
	}
	
	/**
	 * Answer a list of elements in the source films
	 * 
	 * @return java.util.List
	 */
	protected List getWhiteCheckedResources()
	{
		return resourceGroup.getAllWhiteCheckedItems();

	}

	/**
	 * Opens a multiple-selection list dialog populated with available resource
	 * types to export.
	 */
	protected void handleTypesEditButtonPressed()
	{
		Object[] selectedObjects = queryResourceTypesToExport();
		// A null result means the dialog was cancelled, and the previous type list is kept.
		if (selectedObjects == null)
		{
			// they canceled the dlog
			return;
		}
		else
		{
			// The type list is replaced, not merged, and the checked state is then rebuilt from
			// it.
			selectedTypes = new ArrayList(selectedObjects.length);
			for (int i = 0; i < selectedObjects.length; i++)
				selectedTypes.add(selectedObjects[i]);
		}
		setupSelectionsBasedOnSelectedTypes();
	}

	/**
	 * Returns whether the given file name has one of the selected types as
	 * its extension.
	 * 
	 * @return true if the extension is selected or no types are set
	 */
	protected boolean hasExportableExtension(String filename)
	{
		// A null type list accepts every file. An empty list, which is the initial state, matches
		// no file at all.
		if (selectedTypes == null)
		{
			return true;
		}

		// The extension is everything after the last dot. For "archive.tar.gz" it is "gz", and
		// "Main.java" matches a selected type "JAVA" because the comparison ignores case. A name
		// with no dot never matches.
		int index = filename.lastIndexOf(".");
		if (index == -1)
			return false;

		String extension = filename.substring(index + 1);

		Iterator i = selectedTypes.iterator();
		while (i.hasNext())
		{
			String type = (String) i.next();
			if (extension.equalsIgnoreCase(type))
				return true;
		}
		return false;
	}

	/**
	 * Hook method for saving widget values for restoration by the next instance
	 * of this class.
	 */
	protected void internalSaveWidgetValues()
	{

	}

	/**
	 * Opens a multiple-selection list dialog populated with available resource
	 * types to export.
	 */
	protected Object[] queryResourceTypesToExport()
	{
		TypeFilteringDialog dialog = new TypeFilteringDialog(getContainer()
				.getShell(), getTypesToExport());
		dialog.open();
		return dialog.getResult();
	}

	protected void restoreResourceSpecificationWidgetValues()
	{

	}

	/**
	 * Hook method for saving widget values for restoration by the next instance
	 * of this class.
	 */
	protected void saveWidgetValues()
	{
		internalSaveWidgetValues();
	}

	/**
	 * Method used when initial selection is valid. Sets up the checked state of
	 * the trees and list.
	 */
	protected void setupBasedOnInitialSelections()
	{
		// Every selected element is cast to IResource, so a selection holding other kinds of
		// objects throws here. Files are checked in the list, and all other resources in the tree.
		Iterator selectedElements = initialResourceSelection.iterator();
		while (selectedElements.hasNext())
		{
			IResource currentResource = (IResource) selectedElements
					.next();
			if (currentResource.getType() == IResource.FILE)
			{
				resourceGroup.initialCheckListItem(currentResource);
			}
			else
			{
				resourceGroup.initialCheckTreeItem(currentResource);
			}
		}
	}

	/**
	 * Setup selection based on a new selected type list. Make sure the type in
	 * the selected types appear in the new selections.
	 */
	private void setupSelectionsBasedOnSelectedTypes()
	{

		Runnable runnable = new Runnable()
		{
			public void run()
			{
				// Maps each container to the exportable files to check under it. The map is
				// applied in one updateSelections call at the end.
				Map elementsTochecked = new Hashtable();
				List whiteCheckedResources = resourceGroup.getAllWhiteCheckedItems();
				// incrementally build the map of containers to checked files
				for (Iterator i = whiteCheckedResources.iterator(); i
						.hasNext();)
				{
					IResource currentResource = (IResource) i.next();
					if (currentResource.getType() == IResource.FILE)
					{
						if (hasExportableExtension(currentResource.getName()))
						{
							List children = new ArrayList();
							IContainer parent = currentResource.getParent();
							if (elementsTochecked.containsKey(parent))
							{
								children = (List) elementsTochecked.get(parent);
							}
							children.add(currentResource);
							elementsTochecked.put(parent, children);
						}
					}
					else
					{
						// traverse recursively
						setupSelectionsBasedOnSelectedTypes(elementsTochecked,
								(IContainer) currentResource);
					}
				}
				// check the new elements
				resourceGroup.updateSelections(elementsTochecked);
			}

		};
		// Runs on the UI thread with a busy cursor, since recursing through large containers can
		// take a while.
		BusyIndicator.showWhile(getShell().getDisplay(), runnable);
	}

	/**
	 * Adds an entry only for containers holding at least one exportable file, and recurses into
	 * every sub-container.
	 */
	private void setupSelectionsBasedOnSelectedTypes(Map elementsToChecked,
			IContainer rootResource)
	{

		List children = new ArrayList();
		boolean hasExportableChild = false;
		IResource[] members = null;
		try
		{
			members = rootResource.members();
		}
		catch (CoreException e)
		{
			// return, bad container.
			return;
		}
		for (int i = 0; i < members.length; i++)
		{
			IResource currentResource = members[i];
			// check all the files in this rootResource
			if (currentResource.getType() == IResource.FILE)
			{
				// add it to the white checked list
				if (hasExportableExtension(currentResource.getName()))
				{
					hasExportableChild = true;
					children.add(currentResource);
				}
			}
			else
			{
				// traverse recursively
				setupSelectionsBasedOnSelectedTypes(elementsToChecked,
						(IContainer) currentResource);
			}
		}

		if (hasExportableChild)
			elementsToChecked.put(rootResource, children);
	}

	/**
	 * Saves the contents of this wizard's editors. {@inheritDoc}
	 * 
	 * @return <code>true</code> if successful or if the user choose to proceed
	 *         anyway. <code>false</code> if the user choose not to proceed.
	 */
	protected boolean saveDirtyEditors()
	{
		// Passing true prompts the user before dirty editors are saved.
		return IDEWorkbenchPlugin.getDefault().getWorkbench()
				.saveAllEditors(true);
	}
	
	/**
	 * Only in platform integration mode is a running Rhapsody with an open active project
	 * required; in any other mode this always reports connected.
	 */
	private boolean validateRhapsopdy()
	{
		boolean isConnectedToRhapsody = true;
		if (WFIUtils.isPlatfromIntegration())
		{
			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if (app == null || app.activeProject() == null)
			{
				isConnectedToRhapsody = false;
			}
		}
		return isConnectedToRhapsody;
	}

	/**
	 * Runs on every tree check change as well as on page creation, so completion and the
	 * no-Rhapsody error are recomputed each time.
	 */
	protected void updateWidgetEnablements()
	{
		super.updateWidgetEnablements();
		boolean pageComplete = determinePageCompletion();
		if (!validateRhapsopdy())
		{
			pageComplete = false;
			setErrorMessage(Messages.ExportToRhapsodyNoRhapsodyProject);
		}
		setPageComplete(pageComplete);
		// The message is cleared only when the page is complete; an incomplete page keeps whatever
		// message was last set.
		if (pageComplete)
		{
			setMessage(null);
		}
	}

	public boolean isExportReferencedProjects()
	{
		return exportReferencedProjects;
	}

	public void setExportReferencedProjects(boolean refProj)
	{
		exportReferencedProjects = refProj;
	}
	
	public boolean isExportAsExternalProjects()
	{
		return exportAsExternalProjects;
	}

	public void setExportAsExternalProjects(boolean exportAsExternal)
	{
		exportAsExternalProjects = exportAsExternal;
	}
	
	public boolean isOpenREDialogInRhapsody()
	{
		return openREDialogInRhapsody;
	}

	private void setOpenREDialogInRhapsody(boolean openREDialogInRhapsody)
	{
		this.openREDialogInRhapsody = openREDialogInRhapsody;
	}
	
	protected void createOptionsGroupButtons(Group optionsGroup)
	{
		Font font = optionsGroup.getFont();

		openREDialogInRhapsodyButton = new Button(optionsGroup, SWT.CHECK
				| SWT.LEFT);
		openREDialogInRhapsodyButton
				.setText("Open Reverse Engineering options dialog in Rhapsody before export");
		openREDialogInRhapsodyButton.setFont(font);
		// The two checkboxes above start unchecked, which matches the false defaults of their
		// fields.
		openREDialogInRhapsodyButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				boolean selected = openREDialogInRhapsodyButton.getSelection();
				setOpenREDialogInRhapsody(selected);
			}
		});

		// export as external projects option
		exportAsExternalProjectsButton = new Button(optionsGroup, SWT.CHECK
				| SWT.LEFT);
		exportAsExternalProjectsButton
				.setText("Export as External");
		exportAsExternalProjectsButton.setFont(font);
		exportAsExternalProjectsButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				boolean selected = exportAsExternalProjectsButton.getSelection();
				setExportAsExternalProjects(selected);
			}
		});
		
		associateWithOriginalProjectOnExportButton = new Button(optionsGroup, SWT.CHECK
				| SWT.LEFT);
		associateWithOriginalProjectOnExportButton
				.setText("Associate Rhapsody model with original Eclipse project");
		associateWithOriginalProjectOnExportButton.setFont(font);
		// This option is not held on the page: its initial state comes from PMMessageHandler, and
		// every toggle is written straight back there.
		associateWithOriginalProjectOnExportButton.setSelection(PMMessageHandler.isAssociateWithOriginalProjectOnExport());
		associateWithOriginalProjectOnExportButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				boolean selected = associateWithOriginalProjectOnExportButton.getSelection();
				PMMessageHandler.setAssociateWithOriginalProjectOnExport(selected);
			}
		});
	}

	public void handleEvent(Event event)
	{
	}
	
	/**
	 * Files contribute nothing here: only folders, mapped to their owning project, and projects
	 * themselves are collected. Each project appears once, in order of first appearance, because
	 * of the contains check.
	 */
	public List getSelectedProjects()
	{
		List projects = new ArrayList();

		List selectedFiles = getWhiteCheckedResources();

		Iterator selectedFilesIter = selectedFiles.iterator();
		while (selectedFilesIter.hasNext())
		{
			IResource resource = (IResource) selectedFilesIter.next();
			while (resource instanceof IFolder)
			{
				resource = resource.getProject();
			}
			if (resource instanceof IProject)
			{
				if (!projects.contains(resource))
				{
					projects.add(resource);
				}
			}
		}
		return projects;
	}
		
	
	/**
	 * On top of the base checks, at least one project must come out of the white-checked items.
	 */
	protected boolean validateSourceGroup()
	{
		boolean complete = super.validateSourceGroup();
		if (complete)
		{
			complete = getSelectedProjects().size() > 0;
		}
		return complete;
	}
}
