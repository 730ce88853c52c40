/*
 * Builds the debug perspective's initial layout around the editor area. A left column holds the
 * project browser above the debug, variables and breakpoint views, a bottom strip holds console,
 * tasks and problems beside the animation text view, and the animation manager sits between editor
 * and strip. Show-view, perspective and new-wizard shortcuts are registered last.
 */
package com.torlavex.rhapsody.platformintegration.ui.perspectives;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class DebugPerspectiveFactory implements IPerspectiveFactory {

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

		IFolderLayout bottomLeftFolder = layout.createFolder("bottomLeft",
				IPageLayout.BOTTOM,
				0.50f, "com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser");
		bottomLeftFolder.addView(IDebugUIConstants.ID_DEBUG_VIEW);
		bottomLeftFolder.addView(IDebugUIConstants.ID_VARIABLE_VIEW);
		IFolderLayout veryBottomLeftFolder = layout.createFolder("belowBottomLeft",
				IPageLayout.BOTTOM,
				0.50f, IDebugUIConstants.ID_DEBUG_VIEW);
		veryBottomLeftFolder.addView(IDebugUIConstants.ID_BREAKPOINT_VIEW);
		
		IFolderLayout bottomFolder = layout.createFolder("bottom",
				IPageLayout.BOTTOM, 0.78f, editorArea);
		
		bottomFolder.addView("org.eclipse.ui.console.ConsoleView");
		bottomFolder.addView(IPageLayout.ID_TASK_LIST);
		bottomFolder.addView(IPageLayout.ID_PROBLEM_VIEW);

		IFolderLayout bottomRightFolder = layout.createFolder("bottomRight",
				IPageLayout.RIGHT,
				0.50f, "org.eclipse.ui.console.ConsoleView");
		bottomRightFolder.addView("com.torlavex.rhapsody.platformintegration.ui.outputWindows.RhpAnimationTextView");

		IFolderLayout aboveBottomFolder = layout.createFolder("aboveBottom",
				IPageLayout.BOTTOM,
				0.65f, editorArea);
		aboveBottomFolder
				.addView("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXAnimationManager");
		layout.addShowViewShortcut("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXFeatures");
		layout.addShowViewShortcut("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXAnimationManager");
		layout.addShowViewShortcut("com.torlavex.rhapsody.platformintegration.ui.views.ActiveXProjectBrowser");
		layout.addPerspectiveShortcut("com.torlavex.rhapsody.platformIntegration.ui.perspectives.DebugPerspective");
		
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
}
