/*
 * A wizard page where the user picks the Rhapsody project to export into: either the application's
 * active project or a new one given by name and directory. Two radio buttons switch modes: the
 * active-project mode disables the text fields and refills them from the active project, while the
 * new-project mode enables them and keeps their current values. Each edit of a text field copies
 * it into projectName or projectLocation and revalidates, so the getters return what the fields
 * last showed. The page is complete only when an application was supplied and the location is an
 * absolute path. createControl must run before any method that touches the widgets.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal.export;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The "Export to Rhapsody project" page wizard page.
 * 
 * 
 */
public class ExportToRhapsodyProjectWizardPage extends WizardPage {

	/**
	 * When null, validatePage always fails, and the active-project name and location fall back to
	 * message texts.
	 */
	private IRPApplication application = null;
	
	private String projectName;	
	private String projectLocation;
	private Button useActiveProjectButton;	
	private Label nameLabel;
	private Label locationLabel;
	private Text  nameText;
	private Text  locationText;
	private Button browseButton;
	private Button createNewProjectButton;
	
	private static String BROWSE_LABEL = Messages.ExportToRhapsodyProjectWizardPage_0;
	
	 // Width hint for the name and location text fields.
	private static final int SIZING_TEXT_FIELD_WIDTH = 250; 

	/**
	 * Constructor.
	 * 
	 * @param pageName The <code>String</code>name of the page.
	 * @param application The <code>IRPApplication</code> instance 
	 *        for resolving the name & the location of the active project.
	 */
	public ExportToRhapsodyProjectWizardPage(String pageName, IRPApplication application) {
		super(pageName);
		this.application = application;
		
		setTitle(Messages.ExportToRhapsodyProjectWizardPage_1);
		setDescription(Messages.ExportToRhapsodyProjectWizardPage_2); 
		setPageComplete(false);
		
		// Both start empty so the getters return a non-null value even before createControl runs.
		projectName = new String("");
		projectLocation = new String("");
	}
	
	/**
	 * Gets the name of the project that the user selects for export.
	 * 
	 * @return The name of the user selected project.
	 */
	public String getProjectName() {
		return projectName;	
	}
	
	/**
	 * Gets the location of the project that the user selects for export.
	 * 
	 * @return The location of the user selected project.
	 */	
	public String getProjectLocation() {
		return projectLocation;
	}

	public void createControl(Composite parent) {	
		initializeDialogUnits(parent);
		Composite composite =   new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setFont(parent.getFont());
		composite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_FILL));	
		
		Group group = new Group(composite, SWT.NONE);
		group.setFont(parent.getFont());
		group.setText(Messages.ExportToRhapsodyProjectWizardPage_12);
		
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		group.setLayout(gridLayout);
		
		GridData data = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalIndent = 3;
		data.verticalIndent = 5;
		group.setLayoutData(data);
		
		useActiveProjectButton = new Button(group, SWT.RADIO);
		useActiveProjectButton.setText(Messages.ExportToRhapsodyProjectWizardPage_3);
		useActiveProjectButton.setSelection(true);
		
        // This GridData object is reused for createNewProjectButton below, so both radio buttons
        // span all three columns of the group.
        data = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan =3;
		useActiveProjectButton.setLayoutData(data);
		
		useActiveProjectButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Active-project mode: disables the fields and reloads name and location from the
				// Rhapsody application.
				updatePageComplete(false);
			}
		});
		
		createNewProjectButton = new Button(group, SWT.RADIO);
		createNewProjectButton.setText(Messages.ExportToRhapsodyProjectWizardPage_11);
		createNewProjectButton.setSelection(false);		
		createNewProjectButton.setLayoutData(data);
		
		createNewProjectButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// New-project mode keeps whatever the fields hold, which after active-project mode
				// are the active project's values, so the user starts editing from them.
				updatePageComplete(true);
			}
		});

			// new project label
		nameLabel = new Label(group, SWT.NONE);
		nameLabel.setText(Messages.ExportToRhapsodyProjectWizardPage_4);
		nameLabel.setFont(parent.getFont());	
		
		// Both labels share this layout data, so the name and location labels get the same
		// 15-pixel indent.
		GridData labelGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		labelGridData.horizontalIndent = 15;
		nameLabel.setLayoutData(labelGridData);

		//new project name entry field
		nameText = new Text(group, SWT.BORDER);
		nameText.setFont(parent.getFont());
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		// Spanning two columns fills the name row, while the location row uses its third column
		// for the browse button.
		data.horizontalSpan = 2;
		nameText.setLayoutData(data);
		
		nameText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent arg0) {
				projectName = nameText.getText();
				setPageComplete(validatePage());
			}
		});
		
		locationLabel = new Label(group, SWT.NONE);
		locationLabel.setText(Messages.ExportToRhapsodyProjectWizardPage_5);
		locationLabel.setFont(parent.getFont());
		
		locationLabel.setLayoutData(labelGridData);	
		
		locationText = new Text(group, SWT.BORDER);
		locationText.setFont(parent.getFont());
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		locationText.setLayoutData(data);
		
		locationText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent arg0) {
				// The field text is first reduced to a URI path when it parses as one, then Path
				// turns it into the platform's separator form before it is stored.
				Path locationPath = new Path(getPathFromLocationField().trim());
				projectLocation = locationPath.toOSString();
				setPageComplete(validatePage());
			}
		});	
		
		browseButton = new Button(group,SWT.PUSH);
		browseButton.setText(BROWSE_LABEL);
		browseButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleLocationBrowseButtonPressed();
			}
		});	
		
	    setControl(composite);
	    
		// Starts in active-project mode to match the radio button selected above, which also fills
		// both fields.
		updatePageComplete(false);
	}
	
	private void updatePageComplete(boolean useNewProject) {
	
		// Enabling the fields before setting their text has no effect on the text, but setText
		// below fires the modify listeners, which rewrite projectName and projectLocation from the
		// fields.
		setUserAreaEnabled(useNewProject);
		
		if (!useNewProject) {
			projectName = getActiveRhapsodyProjectName();
			projectLocation = getActiveRhapsodyProjectLocation();			
		}

		nameText.setText(projectName);
		updateLocationText(projectLocation);

		// The listeners already validated; this repeats the check after both fields are set, so
		// the final state reflects the name and the location together.
		setPageComplete(validatePage());		
	}
	
	private void handleLocationBrowseButtonPressed() {
	    String selectedDirectory = null;
	    String initPath = getPathFromLocationField();
	    DirectoryDialog dialog = new DirectoryDialog(locationText.getShell());
	    dialog.setMessage(Messages.ExportToRhapsodyProjectWizardPage_6);
	    dialog.setFilterPath(initPath);
	    // A null result means the dialog was cancelled, and the fields stay as they were.
	    selectedDirectory = dialog.open();
	    if (selectedDirectory != null) {
			updateLocationText(selectedDirectory);
			Path path = new Path(selectedDirectory);
			// The chosen folder's last segment becomes the project name, for example "/work/demo"
			// gives "demo"; setting it fires the name listener, which updates projectName.
			nameText.setText(path.lastSegment());				
	    }
	}
	
	private String getPathFromLocationField() {
		String path = locationText.getText();
		try {
			// Text that parses as a URI keeps only its path part, for example "file:/tmp/x" gives
			// "/tmp/x"; a plain "/tmp/x" has no scheme and stays the same.
			path = new URI(path).getPath();
		}
		catch (URISyntaxException e) {}
		return path;
	}		
	
	private void updateLocationText(String text) {
	 	String locationString = new Path(text).toOSString();
	 	locationText.setText(locationString);
	}	
	
	/**
	 * The Rhapsody check comes first, so a missing application reports that error even when the
	 * location is also invalid.
	 */
	protected boolean validatePage() {	
		if(!isRhapsodyRunning()) {
			setErrorMessage(Messages.ExportToRhapsodyProjectWizardPage_7);
			setMessage(null);		
			return false;				
		}	
		
		if(!isValidLocation(getProjectLocation())) {
			setErrorMessage(Messages.ExportToRhapsodyProjectWizardPage_8);
			setMessage(null);		
			return false;				
		}		
		setErrorMessage(null);
		setMessage(null);
		
		return true;		
	}
	
	/**
	 * application is set only in the constructor, so this is a null check on that value.
	 */
	protected synchronized boolean isRhapsodyRunning() {
		boolean isRunning = false;
		if (application != null)
			isRunning = true;
		
		return isRunning;
	}
		
	private IRPProject getActiveRhapsodyProject() {
		IRPProject prj = null;
		if(application != null)
			prj = application.activeProject();
			
		return prj;
	}	
	
	private synchronized String getActiveRhapsodyProjectName() {
		// A message text stands in as the name when no active project is returned.
		String name = Messages.ExportToRhapsodyProjectWizardPage_9;
		
		IRPProject project = getActiveRhapsodyProject();
		if(project != null)
			name = project.getName();
		
		return name;
	}
	
	private synchronized String getActiveRhapsodyProjectLocation() {
		String location = Messages.ExportToRhapsodyProjectWizardPage_10;
		
		IRPProject project = getActiveRhapsodyProject();
		if(project != null) {
			// The project's directory is passed through Path so it is shown with the platform's
			// separators.
			location = project.getCurrentDirectory();
			Path locationPath = new Path(location);
			location = locationPath.toOSString();						
		}

		return location;		

	}
	
	private void setUserAreaEnabled(boolean doEnable) {
		nameLabel.setEnabled(doEnable);
		nameText.setEnabled(doEnable);
		locationLabel.setEnabled(doEnable);
		locationText.setEnabled(doEnable);
		browseButton.setEnabled(doEnable);
	}
	
    /**
	 * Checks whether the given text is valid or not.
	 * 
	 * @param text String being tested for validity.
	 * @return true if valid; otherwise, false.
	 */	
	protected boolean isValidLocation(String text) {
		boolean isValid = false;
		
		// Only absolute paths pass, and the directory does not have to exist; "relative/dir" and
		// the empty string both fail.
		if(text != null) {
			File file = new File(text);
			if(file.isAbsolute())
				isValid = true;
		}
		return isValid;
	}
}
