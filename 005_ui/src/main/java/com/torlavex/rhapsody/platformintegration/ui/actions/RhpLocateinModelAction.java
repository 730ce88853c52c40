/*
 * Finds the Rhapsody model element that matches what the user is looking at in Eclipse. run tries
 * four strategies in a fixed order: a marker selected in the problem view, a Rhapsody diagram
 * editor, a text editor on a source file, and finally Rhapsody's own locate command. Each strategy
 * returns true once it has taken the request, which stops the later ones. All strategies except
 * the last depend on the ShowInContext given to the constructor. Line numbers are passed either to
 * the Rhapsody application or to WFIUtils.
 */
package com.torlavex.rhapsody.platformintegration.ui.actions;

import com.torlavex.rhapsody.core.IRPAXViewCtrl;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePart;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpEclipsePartsRegistry;
import com.torlavex.rhapsody.platformintegration.ui.core.RhpVirtualDiagramFile;
import com.torlavex.rhapsody.platformintegration.ui.editors.RhpDiagramEditorInput;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.Utilities;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.IShowInSource;
import org.eclipse.ui.part.ShowInContext;
import org.eclipse.ui.texteditor.AbstractTextEditor;

public class RhpLocateinModelAction implements IEditorActionDelegate, IWorkbenchWindowActionDelegate {
    
    /**
     * Null when the no-argument constructor is used. Then every context-based strategy returns
     * false and run goes straight to Rhapsody's locate command.
     */
    private final ShowInContext m_context;
    
    public RhpLocateinModelAction() {
        m_context = null;
    }
    
    public RhpLocateinModelAction(ShowInContext context) {
        m_context = context;
    }
    
    public void run(IAction action) {
        
        // Any exception, for example from a missing active window or page, ends the action with no
        // message.
        try {
            IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            
            if (runWithinProblemView(activePage)) {
                return;
            }
            
            if (runLocateInRhapsodyByDiagramSelection())
                return;
            
            if (runWithinEditor(activePage)) {
                return;
            }
            
            runLocateInRhapsodyByRhapsody();
            
        } catch (Exception e) {
            
        }
    }
    
    /**
     * Returns true for any diagram editor input, even when no file, part or ActiveX control is
     * found, so that no other strategy runs for diagrams.
     */
    private boolean runLocateInRhapsodyByDiagramSelection()
    {
    	 if(m_context != null && (m_context.getInput() instanceof RhpDiagramEditorInput)){
             RhpDiagramEditorInput input = (RhpDiagramEditorInput) m_context.getInput();
             IFile file = input != null ? input.getFile() : null;
             if(file instanceof RhpVirtualDiagramFile)
             {
            	 IRPDiagram diagram = ((RhpVirtualDiagramFile)file).getRPDiagram();
            	 RhpEclipsePart part = RhpEclipsePartsRegistry.getInstance().getRhpPartFromDiagram(diagram);
            	 IRPAXViewCtrl activeXCtrl = part != null ? part.getActiveXView() : null;
            	 
            	 if(activeXCtrl != null)
            	 {
            		 activeXCtrl.executeCommand("LocateDiagramSelectionInBrowser",null,null);
            	 }
             }
             return true;
    	 }
    	 else
    		 return false;
    }
    
    private boolean runWithinEditor(IWorkbenchPage activePage) {
        if (m_context == null) {
            return false;
        }
        
        IEditorPart editor = null;
        
        if (m_context.getInput() instanceof IFileEditorInput) {
            editor = activePage.findEditor((IFileEditorInput) m_context.getInput());
        } else if (m_context.getInput() instanceof FileStoreEditorInput) {
            editor = activePage.findEditor((FileStoreEditorInput) m_context.getInput());
        }
        
        if (editor == null) {
            return false;
        }
        
        String filePath = Utilities.GetFileName(editor);
        if (!WFIUtils.isRhapsodyGeneratedSourceFile(filePath)) {
            runLocateInRhapsodyByRhapsody();
            return true;
        }
        
        AbstractTextEditor textEditor = null;
        if (editor instanceof AbstractTextEditor) {
            textEditor = (AbstractTextEditor) editor;
        } else {
            // Editors that are not text editors themselves can still yield one through getAdapter.
            // If neither works, the code goes to the WFI fallback.
            textEditor = editor.getAdapter(AbstractTextEditor.class);
        }
        
        if (textEditor != null) {
            ITextSelection selection = null;
            selection = (ITextSelection) textEditor.getSelectionProvider().getSelection();
            
            int errLineNumber = selection.getStartLine();
            
            // A dirty editor's file on disk is out of date, so its current document text is sent
            // instead. The middle argument is 1 when the first argument is document text and 0
            // when it is a file path.
            if (editor.isDirty()) {
                IDocument doc = textEditor.getDocumentProvider().getDocument(editor.getEditorInput());
                if (doc != null) {
                    if (runLocateInRhapsodyByEditorAndLine(doc.get(), 1, errLineNumber))
                        return true;
                }
            }
            else {
                if (runLocateInRhapsodyByEditorAndLine(filePath, 0, errLineNumber))
                    return true;
            }
        }
        
        // Fall back to locating the file through WFI
        runLocateInRhapsodyByWFI(filePath, 0);
        return true;
    }
    
    private boolean runWithinProblemView(IWorkbenchPage activePage) {
        // Handles only contexts coming from the problem view (its input); from here on it returns
        // true on every path so that no other strategy runs.
        IViewPart viewPart = activePage.findView("org.eclipse.ui.views.ProblemView");
        IShowInSource problems = viewPart == null ? null : viewPart.getAdapter(IShowInSource.class);
        ShowInContext problemsContext = problems == null ? null : problems.getShowInContext();
        // The inputs are compared by identity, which is how a context that came from the problem
        // view is recognized.
        if (m_context == null || problemsContext == null || m_context.getInput() != problemsContext.getInput()) {
            return false;
        }
        
        ISelection selection = viewPart.getSite().getSelectionProvider().getSelection();
        
        if (!(selection instanceof IStructuredSelection)) {
            return true;
        }
        
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        IMarker conMarker = Adapters.adapt(structuredSelection.getFirstElement(), IMarker.class);
        
        if (conMarker == null) {
            return true;
        }
        
        IResource rid = conMarker.getResource();
        if (rid instanceof IFile) {
            IFile ifs = (IFile) rid;
            String osFile = ifs.getLocation().toOSString();
            
            if (WFIUtils.isRhapsodyGeneratedSourceFile(osFile)) {
                // Uses the marker's line attribute, or -1 when the marker has none. Markers on
                // files that are not generated sources are ignored, but the method still returns
                // true.
                runLocateInRhapsodyByWFI(osFile, conMarker.getAttribute(IMarker.LINE_NUMBER, -1));
            }
        }
        
        return true;
    }
    
    /**
     * The line number is sent to WFIUtils as a decimal string, for example 0 from the editor
     * fallback or -1 from a marker without a line.
     */
    private static void runLocateInRhapsodyByWFI(String sourceFile, int lnnum){
        WFIUtils.locateInRhapsody(sourceFile, String.valueOf(lnnum));
    }
    
    private static void runLocateInRhapsodyByRhapsody(){
        IRPApplication rpApp = RhapsodyAppManager.getRhapsodyApplication();
        if(rpApp == null)
            return;
        
        rpApp.executeCommand("RhpLocateinModelAction",null,null);
        
    }
    
    /**
     * Returns true only when Rhapsody maps the source and line to a model element and highlights
     * it. A missing application or no match returns false.
     */
    private static boolean runLocateInRhapsodyByEditorAndLine(String sourceFileName, int bChars, int nLine){
        IRPApplication rpApp = RhapsodyAppManager.getRhapsodyApplication();
        if(rpApp == null)
            return false;
        nLine = nLine + 1;
        IRPModelElement element = rpApp.getModelElementFromSource(sourceFileName, bChars, nLine);
        if (element != null) {
            rpApp.highLightElement(element);
            return true;
        }
        
        return false;
        
    }
    
    /**
     * The delegate callbacks for selection, disposal, window init and active editor are left
     * empty, because run reads everything it needs from the workbench and the stored context.
     */
    public void selectionChanged(IAction action, ISelection selection) {
    }
    
    public void dispose() {
    }
    
    public void init(IWorkbenchWindow window) {
    }
    
    public void setActiveEditor(IAction action, IEditorPart targetEditor) {
    }
    
}
