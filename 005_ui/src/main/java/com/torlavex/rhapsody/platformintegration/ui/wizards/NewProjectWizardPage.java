package com.torlavex.rhapsody.platformintegration.ui.wizards;

import com.torlavex.rhapsody.platformintegration.ui.core.RhpHelpListener;

import java.net.URI;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.ide.dialogs.ProjectContentsLocationArea;

public class NewProjectWizardPage extends WizardPage {
  private static final String RhpnameLabel = "Rhapsody Project Name:";
  private static final String OMDnameLabel = "Object Model Diagram Name:";
  private static final String LanguageChoiceLabel = "Language:";
  private static final String PrjTypenameLabel = "Rhapsody Project Type:";

  private String initialProjectFieldValue;
  private String initialOMDFieldValue;
  private Text fillerText;

  // widgets
  Text projectNameField;
  Text OMDNameField;
  Combo LanguageCombo;
  Combo TypeCombo;
  private ProjectContentsLocationArea locationArea;

  private static final int SIZING_TEXT_FIELD_WIDTH = 250;

  public NewProjectWizardPage(String pageName) {
    super(pageName);
    setPageComplete(false);
  }
  
  /**
   * The name group is built before the location area, but validatePage reads the location area, so
   * validation only runs after both exist.
   */
  public void createControl(Composite parent) {
    Composite topLevel = new Composite(parent, SWT.NONE);
    topLevel.setFont(parent.getFont());
    initializeDialogUnits(parent);
    // create the top level composite for the page
    topLevel.setLayout(new GridLayout());
    topLevel.setLayoutData(new GridData(GridData.FILL_BOTH));
    createProjectNameGroup(topLevel);
    createProjectContentsGroup(topLevel);
    // The location area shows a default folder derived from the project name, so it is given the
    // initial name before the first validation.
    if (initialProjectFieldValue != null) {
      locationArea.updateProjectName(initialProjectFieldValue);
    }

    // Scale the button based on the rest of the dialog
    setButtonLayoutData(locationArea.getBrowseButton());
    // The page may start complete when the initial name is valid; the message is then cleared so
    // the description shows on opening instead.
    setPageComplete(validatePage());
    // Show description on opening
    setErrorMessage(null);
    setMessage(null);
    this.setControl(topLevel);
    topLevel.setFocus();
    
    RhpHelpListener.setHelpID("NewProjectWizardPage");
    topLevel.addHelpListener(RhpHelpListener.getHelpListener());
  }

  private ProjectContentsLocationArea.IErrorMessageReporter getErrorReporter() {
    // A location error always blocks completion; with no location error, the name checks still
    // decide.
    return new ProjectContentsLocationArea.IErrorMessageReporter() {
      public void reportError(String errorMessage, boolean infoOnly) {
        setErrorMessage(errorMessage);
        boolean valid = errorMessage == null;
        if (valid) {
          valid = validatePage();
        }
        setPageComplete(valid);
      }
    };
  }

  private final void createProjectNameGroup(Composite parent) {
    Composite workArea = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    workArea.setLayout(layout);
    workArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Label projectLabel = new Label(workArea, SWT.NONE);
    projectLabel.setText(RhpnameLabel);
    projectLabel.setFont(parent.getFont());

    projectNameField = new Text(workArea, SWT.BORDER);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    projectNameField.setLayoutData(data);
    projectNameField.setFont(parent.getFont());
    if (initialProjectFieldValue != null) {
      projectNameField.setText(initialProjectFieldValue);
    }

    Label omdLabel = new Label(workArea, SWT.NONE);
    omdLabel.setText(OMDnameLabel);
    omdLabel.setFont(parent.getFont());

    OMDNameField = new Text(workArea, SWT.BORDER);
    // This reuses the GridData of the project name field, so both text fields share one layout
    // object and width.
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    OMDNameField.setLayoutData(data);
    OMDNameField.setFont(parent.getFont());
    if (initialOMDFieldValue != null) {
      OMDNameField.setText(initialOMDFieldValue);
    }

    Label languageLabel = new Label(workArea, SWT.NONE);
    languageLabel.setText(LanguageChoiceLabel);
    languageLabel.setFont(parent.getFont());
    LanguageCombo = new Combo(workArea, SWT.READ_ONLY);
    LanguageCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    LanguageCombo.add("Java");
    LanguageCombo.add("C++");
    LanguageCombo.add("C");
    // Index 1 is "C++", so C++ is the default language; getLanguage returns "Java" only before the
    // combo exists.
    LanguageCombo.select(1);
    LanguageCombo.setVisibleItemCount(3);

    Label typeLabel = new Label(workArea, SWT.NONE);
    typeLabel.setText(PrjTypenameLabel);
    typeLabel.setFont(parent.getFont());
    TypeCombo = new Combo(workArea, SWT.READ_ONLY);
    TypeCombo.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    // select default type as default
    TypeCombo.add("Default");
    TypeCombo.select(0);
    // Only "Default" is offered and the combo is disabled, so getTypeName always yields "Default".
    TypeCombo.setEnabled(false);

    // to fill the empty space in the area
    fillerText = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.BORDER);
    GridData gdata = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
    gdata.grabExcessVerticalSpace = true;
    fillerText.setLayoutData(gdata);
    fillerText.setEditable(false);

    // The listeners are added after the initial text is set, so filling the fields does not run
    // validation early.
    projectNameField.addListener(SWT.Modify, nameModifyListener);
    OMDNameField.addListener(SWT.Modify, nameModifyListener);
  }

  /**
  * 
  * @return an IPath representing the path entered by the user.
  */
  public IPath getLocationPath() {
    return new Path(locationArea.getProjectLocation());
  }

  /**
   * Returns the current project location path as entered by the user, or its
   * anticipated initial value. Note that if the default has been returned the
   * path in a project description used to create a project should not be set.
   * 
   * @return the project location path or its anticipated initial value.
   */
  public URI getLocationURI() {
    return locationArea.getProjectLocationURI();
  }

  /**
   * Creates a project resource handle for the current project name field
   * value. The project handle is created relative to the workspace root.
   * <p>
   * This method does not create the project resource; this is the
   * responsibility of <code>IProject::create</code> invoked by the new
   * project resource wizard.
   * </p>
   * 
   * @return the new project resource handle
   */
  public IProject getProjectHandle() {
    return ResourcesPlugin.getWorkspace().getRoot().getProject(getProjectName());
  }

  /**
   * Returns the current project name as entered by the user, or its anticipated
   * initial value.
   * 
   * @return the project name, its anticipated initial value, or null if no
   *         project name is known
   */
  public String getProjectName() {
    // Before createControl runs, the trimmed initial value is returned; after it, the trimmed
    // field text.
    if (projectNameField == null) {
      return initialProjectFieldValue;
    }

    return getProjectNameFieldValue();
  }

  /**
   * Returns the current Object Model Diagram name as entered by the user, or
   * its anticipated initial value.
   * 
   * @return the diagram name, its anticipated initial value, or null if no
   *         diagram name is known
   */
  public String getOMDName() {
    if (OMDNameField == null) {
      return initialOMDFieldValue;
    }
    return getOMDNameFieldValue();
  }

  public String getTypeName() {
    if (TypeCombo == null) {
      return "Default";
    }
    return TypeCombo.getText();
  }

  public String getLanguage() {
    if (LanguageCombo == null) {
      return "Java";
    }
    return LanguageCombo.getText();
  }

  private String getProjectNameFieldValue() {
    if (projectNameField == null) {
      return "";
    }
    return projectNameField.getText().trim();
  }

  private String getOMDNameFieldValue() {
    if (OMDNameField == null) {
      return "";
    }
    return OMDNameField.getText().trim();
  }

  public void setInitialProjectName(String name) {
    if (name == null) {
      initialProjectFieldValue = null;
    } else {
      initialProjectFieldValue = name.trim();
      if (locationArea != null) {
        // Only reaches the location area if the controls already exist; otherwise createControl
        // applies the value later.
        locationArea.updateProjectName(name.trim());
      }
    }
  }

  public void setInitialOMDName(String name) {
    if (name == null) {
      initialOMDFieldValue = null;
    } else {
      initialOMDFieldValue = name.trim();
    }
  }

  void setLocationForSelection() {
    locationArea.updateProjectName(getProjectNameFieldValue());
  }

  // Need to wrap this listener to fire it due to the changes in the
  // location area.
  // We fire an event regardless of wether or not the widget had focus.
  private Listener nameModifyListener = new Listener() {
    public void handleEvent(Event e) {
      setLocationForSelection();
      boolean valid = validatePage();
      setPageComplete(valid);
    }
  };

  protected boolean validatePage() {
    IWorkspace workspace = IDEWorkbenchPlugin.getPluginWorkspace();

    String projectName = getProjectNameFieldValue();
    // An empty name shows a hint rather than an error, so the page opens without a red message.
    if (projectName.equals("")) { //$NON-NLS-1$
      setErrorMessage(null);
      setMessage(IDEWorkbenchMessages.WizardNewProjectCreationPage_projectNameEmpty);
      return false;
    }

    IStatus projectNameStatus = workspace.validateName(projectName, IResource.PROJECT);

    if (!projectNameStatus.isOK()) {
      setErrorMessage(projectNameStatus.getMessage());
      return false;
    }

    IProject handle = getProjectHandle();
    // Eclipse project names must be unique in the workspace, so an existing handle blocks
    // finishing.
    if (handle.exists()) {
      setErrorMessage(IDEWorkbenchMessages.WizardNewProjectCreationPage_projectExistsMessage);
      return false;
    }

    // The location is checked only when the user left the default workspace location.
    if (!locationArea.isDefault()) {
      String locationError = locationArea.checkValidLocation();
      if (locationError != null) {
        setErrorMessage(locationError);
        return false;
      }
    }

    setErrorMessage(null);
    setMessage(null);
    return true;
  }
  
  /**
   * Creates the project location area.
   */
  private void createProjectContentsGroup(Composite parent) {
    locationArea = new ProjectContentsLocationArea(getErrorReporter(), parent);
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      // Focus goes to the project name each time the page is shown, not only on creation.
      projectNameField.setFocus();
    }
  }

  public boolean useDefaults() {
    return locationArea.isDefault();
  }

}
