/*
 * Watches workspace resource changes to keep project configuration in step and to send changed
 * files for roundtrip. Before a project is deleted, its config GUID is saved in m_idsMap. When a
 * later post-change delta shows only removals, every saved GUID is reported as removed. When it
 * shows exactly one project added and one removed, the added project's config is updated instead.
 * Both paths clear the map afterwards. Separately, when roundtrip is enabled, changed files are
 * collected across events and sent only once no text editor is dirty.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal;

import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * This class listens for workspace resource changes.  It notifies
 *  Rhapsody of added and removed projects and of files to roundtrip.
 */
@SuppressWarnings({ "nls" })
public class ProjectListener implements IResourceChangeListener {
    // Filled only by PRE_DELETE events and emptied by the next post-change delta that matches one
    // of the two cases in processDelta.
    private Map<String, IProject> m_idsMap = new HashMap<String, IProject>(); // String -> IProject
    // Holds pending files across several events until they can be sent; as a set, a file changed
    // twice is sent once.
    private Set<String> fRoundtripFiles = new HashSet<String>();
    // ORed across events, so it is true if any part of the pending batch added a file; reset after
    // sending.
    private boolean fRoundtripFileAdded = false;
    
    public ProjectListener() {
        // Registration happens here in the constructor, so shutdown must be called to stop events
        // reaching this instance.
        ResourcesPlugin.getWorkspace().addResourceChangeListener(this, 
        		IResourceChangeEvent.POST_CHANGE | IResourceChangeEvent.PRE_DELETE);
    }
    
    public void shutdown() {
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.core.resources.IResourceChangeListener#resourceChanged(org.eclipse.core.resources.IResourceChangeEvent)
     */
    public void resourceChanged(IResourceChangeEvent event) {
    	IResourceDelta delta = event.getDelta();
    	
    	int type = event.getType();
    	switch (type) {
		case IResourceChangeEvent.POST_CHANGE:
			processDelta(delta);
			break;
		case IResourceChangeEvent.PRE_DELETE:
			// For PRE_DELETE the event's resource is the project about to be deleted and its delta
			// is null, which processDelta and roundtripFiles both skip.
			rememberRhpID(event.getResource());
			break;
    	}
    	
    	if (WFIUtils.isDMCARoundtripEnabled())
    		roundtripFiles(delta);
    }
    
	private void rememberRhpID(IResource resource) {
    	if (resource instanceof IProject) {
    		IProject project = (IProject)resource;
    		IProjectNature nature = null;
			// A CoreException from getNature leaves nature null, so the project is simply not
			// recorded.
			try {
				nature = project.getNature(RhapsodyNature.RHAPSODY_NATURE_ID);
			} catch (CoreException e) {
			}
    		if (nature instanceof RhapsodyNature) {
    			RhapsodyNature rNature = (RhapsodyNature)nature;
    			String rpGUID = rNature.getRhpConfigGUID();
    			m_idsMap.put(rpGUID, project);
    		}
    	}
	}
    
    private void processDelta(IResourceDelta delta) {
    	if (delta != null) {
       		IResourceDelta[] childAdd = delta.getAffectedChildren(IResourceDelta.ADDED);
        	IResourceDelta[] childRemoved = delta.getAffectedChildren(IResourceDelta.REMOVED);

       		// The root delta's children are projects; a renamed project shows up as one added and
       		// one removed.
       		if (childAdd.length == 1 && childRemoved.length == 1) {
       			// one child added and one removed
        		updateRhapsodyEclipseConfig(childAdd[0]);
       		} else if (childAdd.length == 0 && childRemoved.length >= 1) {
       			// children removed only
       			removeRhapsodyEclipseConfig();
       		}
    	}  	
    }
    
    private void updateRhapsodyEclipseConfig(IResourceDelta res) {
    	IResource resource = res.getResource();
    	if (resource instanceof IProject) {
    		PMMessageHandler.updateRhapsodyEclipseConfig((IProject)resource);
		}
    	
    	// In this case the saved GUIDs are dropped without any removal call.
    	m_idsMap.clear();
    }
    
    private void removeRhapsodyEclipseConfig() {
    	for (Iterator it = m_idsMap.keySet().iterator(); it.hasNext(); ) {
    		String rpId = (String)it.next();
    		PMMessageHandler.removeRhapsodyEclipseConfig(m_idsMap.get(rpId), rpId);
		}
    	
    	m_idsMap.clear();
    }
        
    private void roundtripFiles(IResourceDelta delta) {
		try {
	    	if (delta != null) {
	    		RoundtripFilesVisitor visitor = new RoundtripFilesVisitor(fRoundtripFiles);
	    		delta.accept(visitor);
	    		fRoundtripFileAdded |= visitor.isFileAdded();
	    	    ITextEditor[] dirtyTextEditors = getDirtyTextEditors();
	    	    // The array is never null; it is empty when no text editor is dirty or no active
	    	    // window is found, and only then is the batch sent.
	    	    if (dirtyTextEditors != null && dirtyTextEditors.length == 0) {
	    	    	// Example: pending files a.c and b.h give "a.c;b.h;" in set order, with a
	    	    	// semicolon after each path.
	    	    	String pathes = new String();
	    	    	for (Iterator<String> it = fRoundtripFiles.iterator(); it.hasNext(); ) {
						String relPath = it.next();
						pathes += relPath + ";";
					}

	    	    	// An empty string means nothing is pending, so nothing is sent and the added
	    	    	// flag is kept.
	    	    	if (!pathes.equals("")) {
	    	    		doRoundtripFile(pathes, fRoundtripFileAdded);
	    	    		fRoundtripFiles.clear();
	    	    		fRoundtripFileAdded = false;
	    	    	}
	    	    }
	    	}
		} catch (CoreException e) {
			ProjectManagementLog.logException(e);
		}
    }

    private ITextEditor[] getDirtyTextEditors() {
    	List<ITextEditor> list = new ArrayList<ITextEditor>();

    	IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    	if (window != null) {
        	IWorkbenchPage page = window.getActivePage();
        	if (page != null) {
            	IEditorPart[] editor = page.getDirtyEditors();
        		for (IEditorPart part : editor)
        			if (part instanceof ITextEditor)
        				list.add((ITextEditor)part);
        	}
    	}

    	return list.toArray(new ITextEditor[list.size()]);
    }
    
    private void doRoundtripFile(final String pathes, final boolean fileAdded) {
    	Display display = Display.getDefault();
        if( display != null ) {
            // The send runs later on the UI thread, and the active project is looked up at that
            // moment, not when the files changed.
            display.asyncExec(new Runnable() {
				public void run() {
					IProject project = WFIUtils.getActiveEclipseProject();
					PMMessageHandler.roundtripFile(pathes, project, fileAdded);
				}
            });
        }
    }
}
