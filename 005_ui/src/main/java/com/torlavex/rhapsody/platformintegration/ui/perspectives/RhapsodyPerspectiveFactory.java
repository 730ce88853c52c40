/*
 * Builds the main perspective's initial layout and picks the navigator view to place beside the
 * project browser from the active project's language. getLanguage asks the running application for
 * its active project through getRhpProject and falls back to "Java".
 */
package com.torlavex.rhapsody.platformintegration.ui.perspectives;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;

public class RhapsodyPerspectiveFactory implements IPerspectiveFactory {

	/**
	 * Creates the layout for this perspective.
	 * 
	 * @param layout
	 *            the layout to define
	 */
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();

		IFolderLayout topLeftFolder = layout.createFolder("left",
				IPageLayout.LEFT, 0.3f, editorArea);
		topLeftFolder
				.addView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser");

		String language = getLanguage();

		// The CDT or JDT view is added only if the workbench registry knows it, so a missing
		// plug-in leaves the browser alone in the folder.
		if ((language.equals("C++") || (language.equals("C")))
				&& null != PlatformUI.getWorkbench().getViewRegistry()
						.find("org.eclipse.cdt.ui.CView")) {
			topLeftFolder.addView("org.eclipse.cdt.ui.CView");
		}

		if (language.equals("Java")
				&& null != PlatformUI.getWorkbench().getViewRegistry().find(
						"org.eclipse.jdt.ui.PackageExplorer")) {

			topLeftFolder.addView("org.eclipse.jdt.ui.PackageExplorer");
		}

		IFolderLayout bottomFolder = layout.createFolder("bottom",
				IPageLayout.BOTTOM, 0.66f, editorArea);
		bottomFolder
				.addView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures");

		bottomFolder.addView(IPageLayout.ID_PROBLEM_VIEW);

		layout.addShowViewShortcut("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures");
		layout.addShowViewShortcut("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXAnimationManager");
		layout.addShowViewShortcut("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser");
		layout.addPerspectiveShortcut("com.torlavex.rhapsody.platformIntegration.ui.perspectives.RhapsodyPerspective");

		layout.addNewWizardShortcut("com.torlavex.rhapsody.platformIntegration.ui.newProjectWizard");
		layout.addNewWizardShortcut("com.torlavex.rhapsody.platformIntegration.ui.NewDiagram");
	}
	private IRPProject getRhpProject(){
		IRPProject Proj = null;
		try {
			IRPApplication App = RhapsodyAppManager.getRhapsodyApplication();
			if(App != null){
				Proj = App.activeProject();
			}
		} catch (Exception e) {
		}
		return Proj;
	}
	
	private String getLanguage(){
		// The fallback applies whenever no active project is found, so the Java branch of
		// createInitialLayout is the default.
		String language = "Java";
		
		IRPProject proj = getRhpProject();
		
		if(proj != null){
			language = proj.getLanguage();
		}
		
		return language;
	}
}
