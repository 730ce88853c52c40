/*
 * Runs a workspace build requested by a BuildIDEProject message and reports back over the
 * messaging layer when it ends. runInWorkspace first decodes the message in preBuild into a build
 * kind and a target project. It then asks the listeners manager whether to go ahead, and only then
 * shows the console and builds. Whatever happens, postBuild sends an IDEBuildDone message and the
 * listeners hear that the build finished, so the requester always gets a reply, even when the
 * build is vetoed, the project is unknown or the build throws.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.messaging.dispatchers.MessageDispatcher;
import com.torlavex.rhapsody.wfi.messaging.messages.BuildIDEProject;
import com.torlavex.rhapsody.wfi.messaging.messages.IDEBuildDone;
import com.torlavex.rhapsody.wfi.messaging.translators.InvalidFieldNameException;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.RhapsodyListenersManager;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

class ProjectBuilderJob extends WorkspaceJob {
    
    /**
     * Request message, read once by preBuild at the start of runInWorkspace.
     */
    private BuildIDEProject m_msg = null;
    /**
     * Holds one of the IncrementalProjectBuilder kinds; preBuild sets it before any build starts.
     */
    private int m_buildKind;
    /**
     * Stays null when the message has no GUID, the lookup finds nothing or a field read throws;
     * the build is then skipped.
     */
    private IProject m_project;
    
    private static final String CLEANING_TITLE = "Cleaning project ";
    private static final String BUILDING_TITLE = "Building project ";

    public ProjectBuilderJob(BuildIDEProject msg) {
        super("Building from Rhapsody");
        m_msg = msg;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.jobs.Job#belongsTo(java.lang.Object)
     */
    public boolean belongsTo(Object family) {
        // Being in the manual-build family means code that waits for or cancels manual builds
        // through the job manager also covers this job.
        if( ResourcesPlugin.FAMILY_MANUAL_BUILD.equals(family) ) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.resources.WorkspaceJob#runInWorkspace(org.eclipse.core.runtime.IProgressMonitor)
     */
    public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
        preBuild();

        RhapsodyListenersManager manager = 
        	ProjectManagementPlugin.getDefault().getRhapsodyListenersManager();
        // A true result vetoes the build, but the finished event below is still fired.
        boolean bStop = manager.fireAboutToBuildProject(m_project);

        try {
            if (m_project != null && !bStop) {
                showConsole();
                build(monitor);
            }
        } finally {
            // Placed in finally so the reply message and finished event go out even if build
            // throws a CoreException, which still propagates after them.
            postBuild();

            manager.fireProjectBuildFinished(m_project);
        }

        return Status.OK_STATUS;
    }
    
    private synchronized void build(IProgressMonitor monitor) throws CoreException {
        try {
            String taskMessage = BUILDING_TITLE;
            // Example: a CLEAN request on a project named demo shows "Cleaning project demo"; FULL
            // and incremental builds both show "Building project demo".
            if (m_buildKind == IncrementalProjectBuilder.CLEAN_BUILD) {
                taskMessage = CLEANING_TITLE;
            }
            // An unknown total gives indeterminate progress, since the build's length is not known.
            monitor.beginTask(taskMessage + m_project.getName(), IProgressMonitor.UNKNOWN);
            // The whole task of unknown length is handed to the sub-monitor as one unit, so the
            // build reports its own progress inside it.
            m_project.build(m_buildKind, new SubProgressMonitor(monitor, 1));
        } finally {
            monitor.done();
        }
    }
    
    private void showConsole() {
        if (shouldShowCondole()) {
            Display display = Display.getDefault();
            if( display != null ) {
                // asyncExec hands the view opening to the UI thread, because this job runs on a
                // worker thread.
                display.asyncExec(new Runnable() {
                    public void run() {
                        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                        if( window != null ) {
                            IWorkbenchPage page = window.getActivePage();
                            if( page != null ) {
                                try {
                                  page.showView("org.eclipse.ui.console.ConsoleView");
                                } 
                                catch(PartInitException pie) {
                                    ProjectManagementLog.logException(pie);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    
    private boolean isWorkbenchProject() {
        boolean isWbProject = true;
        try {
            // hasNature throws for a closed or missing project; the default true then stands, so
            // no console is shown.
            isWbProject = m_project.hasNature("com.windriver.ide.core.wrnature");
        }
        catch( CoreException ce ) {
            ProjectManagementLog.logException(ce);    
        }
        return isWbProject;
    }
    
    private boolean shouldShowCondole() {
        return !isWorkbenchProject();
    }
    
    private void preBuild() {
        String buildType;
        // Set before parsing so that a failed field read still leaves a defined kind.
        m_buildKind = IncrementalProjectBuilder.INCREMENTAL_BUILD;
        
        try {
            String rpGuid = m_msg.getFieldValue("rhpConfigGUID");
            buildType = m_msg.getFieldValue("buildType");
            // A null buildType matches neither value and leaves an incremental build.
            if( "FULL".equals(buildType) ) {
                m_buildKind = IncrementalProjectBuilder.FULL_BUILD;
            }
            else if( "CLEAN".equals(buildType) ) {
                m_buildKind = IncrementalProjectBuilder.CLEAN_BUILD;
            }
            
            // Without a GUID the project stays null, and runInWorkspace skips the build.
            if( rpGuid != null ) {
                m_project = WFIUtils.getProjectByRhpId(rpGuid);
            }
        }
        catch(InvalidFieldNameException ifne) {
            // The project lookup comes after both field reads, so a failure here always leaves
            // m_project null and no build runs.
            ProjectManagementLog.logException("Exception in building project", ifne);    
        }
    }
    
    private void postBuild() {
        // Sent in every case with no fields set here, so the message does not say whether the
        // build ran or succeeded.
        IDEBuildDone msg = new IDEBuildDone();
        MessageDispatcher.instance().sendMessage(msg);
    }

}
