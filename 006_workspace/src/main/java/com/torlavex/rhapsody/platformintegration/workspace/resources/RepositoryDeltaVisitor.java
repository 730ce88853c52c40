package com.torlavex.rhapsody.platformintegration.workspace.resources;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.platformintegration.workspace.WorkspaceManager;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Display;

/**
 * Class to visit the delta between resources prior to 
 * and following a change
 */
public class RepositoryDeltaVisitor implements IResourceDeltaVisitor
{
    /**
     * Kind mask that decides which deltas get file and project notifications after the switch. It
     * is static, so SetDeltaFilter changes it for every visitor.
     */
    private static int s_nCurrentDeltaFilter = IResourceDelta.CHANGED;
    /**
     * Returns true to keep descending into children. Returning false prunes the subtree, which
     * happens when nothing needs handling below a removed or closed project.
     */
    public  boolean visit(IResourceDelta delta)
    {
        IResource resource = delta.getResource();
        if (resource == null)
            return false;

        /*  
         * Check for the file to watch
         * If the resource delta Kind is special save the resource as local to
         * prevent bugging back to the team repository.
         */
switch (delta.getKind())
        {
            // An added resource falls through to the filter check, which with the default CHANGED
            // mask returns true.
            case IResourceDelta.ADDED:
                // handle added resource
                SetResourceToPrivateIfNeeded(resource);
                break;
            case IResourceDelta.REMOVED:
                // handle removed resource
            	//This is a check to see if the project is deleted from the Eclipse workspace
            	//and proceed to remove it from the Rhapsody Model
                if (resource.getType()==IResource.PROJECT) //found a Project
                {
                	// A removed project can only be reported to Rhapsody if it was mapped. Calls
                	// into Rhapsody are posted to the UI thread instead of being made from the
                	// resource-change thread.
                	IProject project=resource.getProject();
                	if (WorkspaceManager.getInstance()==null)
                		return false;
                	IRPProject rhpProject=WorkspaceManager.getInstance().getRhapsodyProject(project);
                	
                    if (rhpProject==null) return false;
                    // Unmapped, so a project added later under the same name is loaded anew.
                    WorkspaceManager.getInstance().removeFromProjectMap(project);
                    //notify Rhapsody asynchronously on the UI thread
                    Display display=Display.getDefault();
                    if (display!=null)
                    	display.asyncExec(new RhpNotifyProjectDeleted(rhpProject));
                }
                break;
            // The OPEN flag marks both opening and closing, so isOpen() tells them apart. A closed
            // project is handled like a deleted one.
            case IResourceDelta.CHANGED:
            	//A project was opened or closed: import it into Rhapsody when opened,
            	//remove it from the Rhapsody model when closed
            	if (resource.getType()==IResource.PROJECT && 
            		( (delta.getFlags() & IResourceDelta.OPEN)!=0 ))
                {
            		IProject project=resource.getProject();
                	if (WorkspaceManager.getInstance()==null)
                		return false;
                    Display display=Display.getDefault();
                    if (display==null)
                        return false;
                	if (project.isOpen())
                	{
                        //notify Rhapsody asynchronously on the UI thread
                        display.asyncExec(new RhpNotifyProjectOpened(project));
                	}         
                    else
                    {
                    	IRPProject rhpProject=WorkspaceManager.getInstance().getRhapsodyProject(project);
                        if (rhpProject==null) return false;
                        display.asyncExec(new RhpNotifyProjectDeleted(rhpProject));
                    }
                	break;
                }
                break;
            default :
                break;
        }
        // From this point, consider only deltas matching the current filter
        
        boolean fileContentChanged = false;
        // Kinds outside the filter are not reported, but their children are still visited.
        if (((delta.getKind()) & s_nCurrentDeltaFilter) == 0)
            return true;
        
        if ((delta.getFlags() & IResourceDelta.CONTENT) != 0)
        {
            // 
            // Did resource's content change?  
            //
            fileContentChanged = true;
        }

        if (resource.getType() == IResource.FILE)
        {
            // getLocation can be null for resources with no local file system location.
            String filePath = resource.getLocation().toOSString();
            Display display=Display.getDefault();
            if (display!=null)
            	display.asyncExec(new RhpNotifyFileChange(filePath, fileContentChanged));
        }
        else    // else it is a project
        if (resource.getType() == IResource.PROJECT)
        // if project location changes notify Rhapsody
        {
            IProject project = resource.getProject();
            try
            {
                // Non-Rhapsody projects keep being traversed. A nature lookup failure prunes the
                // project.
                if (!project.hasNature("com.torlavex.rhapsody.nature"))
                {
                    // it is not a Rhapsody project - do nothing
                    return true;
                }
            } catch (CoreException e)
            {
                // Problems accessing or identifying resource
                return false;
            }
		    Display display=Display.getDefault();
		    if (display!=null)
		    	display.asyncExec(new RhpNotifyProjectChange(project));
        }
        return true;
    }
    
    /**
     * Marks files Rhapsody writes per user as team-private, so team providers ignore them. A newly
     * added Rhapsody project is uploaded on the UI thread.
     */
    protected void SetResourceToPrivateIfNeeded(IResource resource)
    {
        IProject project=resource.getProject();
        if (project==null)
        	return;
		try
        {
			// If the nature lookup throws, the code goes on as if the project were a Rhapsody
			// project.
			if (!project.hasNature("com.torlavex.rhapsody.nature"))
				return;
        }catch (CoreException e){}
        
        String projName=project.getName();
        String resName=resource.getName();
        if (resource instanceof IProject)
        {
        	Display.getDefault().asyncExec(new Runnable() {
                public void run()
                {
                	WorkspaceManager.getInstance().UploadRhapsodyProject(project);
                }
        	});
        }
        else if (resource instanceof IFolder)
        {
        	if (resName.compareToIgnoreCase(projName+"_auto_rpy")==0)
        	{
                SetResourceToBePrivate(resource,true);
        	}
        }
        else if (resName.compareToIgnoreCase("load.log")==0 || 
                 resName.compareToIgnoreCase("store.log")==0 || 
                 resName.compareToIgnoreCase("filesTable.dat")==0 ||
                 resName.compareToIgnoreCase("ReverseEngineering.log")==0 ||
                 resName.compareToIgnoreCase(projName+".rpw")==0 || 
                 resName.compareToIgnoreCase(projName+".ehl")==0 || 
                 resName.compareToIgnoreCase(projName+".vba")==0)
        {
        	//resource is private to a member (user)
        	SetResourceToBePrivate(resource,true);
        }
    }
    
    protected void SetResourceToBePrivate(IResource resource,boolean bValue)
    {
        try
        {
            resource.setTeamPrivateMember(bValue);
        } catch (CoreException e)
        {
        }
    }

    /**
     * Returns the previous mask so a caller can restore it.
     */
    public static int SetDeltaFilter(final int nMask)
    {
        int oldMask = s_nCurrentDeltaFilter;
        s_nCurrentDeltaFilter = nMask;
        return oldMask;
    }
    
//****************************** classes handling Rhapsody integration **************************
	/** runnable to notify Rhapsody that a workspace file changed. 
	 */
	private class RhpNotifyFileChange implements Runnable
	{
	    private String  m_fileName = null;
	    private boolean m_fileContentChanged = false;
	
	    public RhpNotifyFileChange(String fileName, boolean fileContentChanged)
	    {
	        m_fileName = new String(fileName);
	        m_fileContentChanged = fileContentChanged;
	    }
	
	    public void run()
	    {
	        IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
	        if (rhpApp != null)
	        {
	            // check the file type to decide
	            // if we want to notify the Rhapsody Application
	            // that the workspace file changed
	            
	            String lastPart = "";
	            
	            // Names without a dot are never reported. For "a.rpy" the extension passed is
	            // ".rpy".
	            if (m_fileName.lastIndexOf(".")==-1)
	            	return;
	            
	            lastPart = m_fileName.substring(m_fileName.lastIndexOf("."));
	            // lastPart is the extension including the dot, e.g. ".rpy"
	                        
	            if (m_fileName.length() > 0)
	            {
	                if(rhpApp.isRhapsodyFileType(lastPart) != 0)
	                {
	                    if (rhpApp.activeProject() != null)
	                        rhpApp.notifyFileChanged(m_fileName, (m_fileContentChanged ? 1 : 0));
	                }
	            }
	        }
	    }
	}

	private class RhpNotifyProjectDeleted implements Runnable
	{
		private IRPProject m_prj = null;
		
		public RhpNotifyProjectDeleted(IRPProject prj)
		{
			m_prj = prj;
		}

		public void run()
		{
			IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
			if (rhpApp == null) return;
			IRPCollection coll = rhpApp.createNewCollection();
			if (coll == null) return;
			coll.setSize(1);
			coll.setModelElement(1,m_prj);
			rhpApp.executeCommand("ProjectDeletedFromEclipseWorkspace", coll, null);
		}
	}

	private class RhpNotifyProjectOpened implements Runnable
	{
		private IProject m_prj = null;
		
		public RhpNotifyProjectOpened(IProject prj)
		{
			m_prj = prj;
		}

		/**
		 * Imports <location>/<name>.rpy using session "LastSession" and maps the first IRPProject
		 * that is returned. Unlike the upload path, any "RHP_PRJ" suffix is not stripped from the
		 * name.
		 */
		public void run()
		{
			IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
			if (rhpApp == null) return;
			IRPCollection commandArgIn = rhpApp.createNewCollection();
			if (commandArgIn == null) return;
			String projectPath=m_prj.getLocation().toOSString();
			String projectName=m_prj.getName();
			projectPath = new StringBuilder(projectPath).append(java.io.File.separator).append(projectName).append(".rpy").toString();
			String sessionName="LastSession";
			commandArgIn.setSize(2);
			commandArgIn.setString(1,projectPath);
			commandArgIn.setString(2,sessionName);
			IRPCollection commandArgOut = rhpApp.createNewCollection();
			if (commandArgOut == null) return;
			rhpApp.executeCommand("ImportRhpProject", commandArgIn, commandArgOut);
			RhpCollectionManager.freeCollection(commandArgIn);
			IRPProject insertedProj=null;
			// The list is read before the out collection is freed.
			List newItems= commandArgOut.toList();
			RhpCollectionManager.freeCollection(commandArgOut);
			for(int i=0;i<newItems.size();i++)
			{
				if (newItems.get(i) instanceof IRPProject)
				{
					insertedProj=(IRPProject)newItems.get(i);
					break;
				}
			}
			if (insertedProj!=null && WorkspaceManager.getInstance()!=null)
			{
				WorkspaceManager.getInstance().addToProjectMap(m_prj,insertedProj);
			}
		}
	}
	
	private class RhpNotifyProjectChange implements Runnable
	{
		private IProject m_prj = null;
		
		public RhpNotifyProjectChange(IProject prj)
		{
			m_prj = prj;
		}

		/**
		 * Only mapped projects whose Rhapsody name equals the Eclipse name (case-insensitive) get
		 * their new location sent.
		 */
		public void run()
		{
			IPath path = m_prj.getLocation();
			String projectName = m_prj.getName();

			IRPProject prjInRhp = WorkspaceManager.getInstance().getRhapsodyProject(m_prj);

			if (prjInRhp == null) return;
			//verify that the project in Rhapsody has the same name as the eclipse project
			if (projectName.compareToIgnoreCase(prjInRhp.getName())!=0) return;

			IRPApplication rhpApp = RhapsodyAppManager.getRhapsodyApplication();
			if (rhpApp == null) return;
			IRPCollection coll = rhpApp.createNewCollection();
			if (coll == null) return;
			coll.setSize(2);
			coll.setModelElement(1,prjInRhp);
			coll.setString(2,path.toOSString());
			rhpApp.executeCommand("RhpChangeProjectLocation", coll, null);
		}
	}
}
