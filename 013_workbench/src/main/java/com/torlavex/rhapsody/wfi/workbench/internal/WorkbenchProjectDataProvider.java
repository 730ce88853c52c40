/*
 * Recognizes workspace projects that the Wind River project model holds as projects and reports
 * which Rhapsody build type they map to. Both accept and getProjectType go through getWRProject,
 * which looks the project up in the model and keeps it only if it is an IWRProject.
 */
package com.torlavex.rhapsody.wfi.workbench.internal;

import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;
import com.windriver.ide.core.project.model.IWRElement;
import com.windriver.ide.core.project.model.IWRProject;
import com.windriver.ide.core.project.model.WRProjectModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunchConfiguration;

public class WorkbenchProjectDataProvider extends ProjectDataProvider{

	private static String RHP_WORKBENCH_MANAGED = "WorkbenchKernel";	
	private static String RHP_WORKBENCH_MANAGED_RTP = "WorkbenchRTP";	

	/**
	 * Check if downloadable kernel module or real time process
	 * @return the project type used
	 */
	public String getProjectType(){
		String type = "";
		if( getProject() != null ){
			IWRProject diabProj = getWRProject(getProject());
			if(diabProj != null){
				String projtype = diabProj.getType();
				// A downloadable kernel module maps to "WorkbenchKernel" and a real-time process
				// to "WorkbenchRTP". Any other type, or no project, yields the empty string.
				if(projtype.equals("DownloadableKernelModuleProject")){
					type = RHP_WORKBENCH_MANAGED;
				}
				if(projtype.equals("RealTimeProcessProject")){
					type = RHP_WORKBENCH_MANAGED_RTP;
				}
			}
		}
		return type;
	}
	
	public boolean accept(IProject project) {
		boolean accept = false;
		if( getWRProject(project) != null){
			accept = true;
		}
		return accept;
	}
	
	/**
	 * @param project
	 * @return the Wind River project associated with project
	 */
	private IWRProject getWRProject(IProject project){
		IWRProject diabproj = null;
		// An element that is not a project, or no element at all, gives null, so accept returns
		// false.
		IWRElement el = WRProjectModel.getInstance().getWRElement(project);
		if(el instanceof IWRProject){
			diabproj = (IWRProject)el;
		}
		return diabproj;
	}

	public String getProjectName(ILaunchConfiguration config) {
		// The same name is returned for every configuration; the argument is never read.
		String name = "Workbench";
		
		return (name);
	}

}
