/*
 * When enabled, brings the text editors in line with a selected model element. It first collects
 * the page's open, instantiated text editors, keyed by file URI. It then asks the code generator
 * which files the element was generated into, reusing an editor already showing each file,
 * recycling an editor this class opened earlier, or opening a new one. Each target document is
 * searched for the element's code annotations, and the matching line is selected. Editors opened
 * here are kept in a shared map with a property listener, and a static flag pauses their release
 * while an editor's input is swapped.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCodeGenerator;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.Utilities;
import com.torlavex.rhapsody.wfi.utils.WFIUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.ITextEditor;

public class RhpLinkWithEditorManager {

	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	protected static RhpLinkWithEditorManager m_Instance = null;
	protected boolean isEnabled = false;

	/**
	 * Editors opened by this class, each mapped to the listener attached to it; only these are
	 * recycled for new files, and an entry is dropped once its editor reports a property change or
	 * loses its document provider.
	 */
	private HashMap<ITextEditor, IPropertyListener> m_mapEditorsOpenImplicitly = new HashMap<ITextEditor, IPropertyListener>();

	/**
	 * While false, the listener keeps entries, so replacing a recycled editor's input does not
	 * make it drop out of the map.
	 */
	private static boolean m_bAllowEditorsReleasing = true;

	// -------------------------------------------------------------------------

	public static RhpLinkWithEditorManager getInstance() {

		if (m_Instance == null)
			m_Instance = new RhpLinkWithEditorManager();

		return m_Instance;
	}

	// -------------------------------------------------------------------------

	public void Enable(boolean enable) {
		isEnabled = enable;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	// -------------------------------------------------------------------------

	public void SynchronizeEditor(IRPModelElement element) {

		if (element == null)
			return;

		// Disabled means every synchronize request is ignored, even for a valid element.
		if (!isEnabled)
			return;

		IRPApplication rpApp = RhapsodyAppManager.getRhapsodyApplication();
		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();

		if (rpApp == null || page == null)
			return;

		BiDirectionalMap<ITextEditor, URI> editors = SynchronizeEditor_CollectFileEditors(page);

		// Iterates over an array copy of the keys so that entries can be removed inside the loop;
		// a null document provider is taken to mean the editor was closed.
		for (Object editor : m_mapEditorsOpenImplicitly.keySet().toArray()) {
			if (((ITextEditor) editor).getDocumentProvider() == null)
				m_mapEditorsOpenImplicitly.remove(editor);
		}

		// Null when there is no code generator or the element has no generated files, so nothing
		// is searched or activated.
		LinkedList<ITextEditor> targets = SynchronizeEditor_PrepareFileEditors(
				rpApp, page, element, editors);
		if (targets == null)
			return;

		LinkedList<ITextEditor> editors2activate = new LinkedList<ITextEditor>();

		for (ITextEditor editor : targets) {

			// The URI lookup finds newly opened editors too, because PrepareFileEditors adds them
			// to the same map.
			ArrayList<String> annotations = SynchronizeEditor_GetCodeAnnotations(
					rpApp, element, editors.get(editor));
			if (SynchronizeEditor_LocateAnnotationOnEditor(annotations, editor))
				editors2activate.add(editor);
		}

		// Activation only changes when at least one editor matched, the active part is not an
		// RhpEclipsePart, and the active editor is not itself a match; for example, with matches A
		// and B and C active, A is activated.
		if (!editors2activate.isEmpty() && !(page.getActiveEditor() instanceof RhpEclipsePart)) {
			if (!editors2activate.contains(page.getActiveEditor()))
				page.activate(editors2activate.getFirst());
		}

	}

	// -------------------------------------------------------------------------
	// Enumerate editors currently opened

	private static BiDirectionalMap<ITextEditor, URI> SynchronizeEditor_CollectFileEditors(
			IWorkbenchPage page) {

		BiDirectionalMap<ITextEditor, URI> results = new BiDirectionalMap<ITextEditor, URI>();

		IEditorReference[] editorRefs = page.getEditorReferences();
		for (int i = 0; i < editorRefs.length; ++i) {

			// Ignore editors that are not instantiated
			IEditorPart editorRef = editorRefs[i].getEditor(false);
			if (editorRef == null)
				continue;

			String strFileName = Utilities.GetFileName(editorRef);
			if (WFIUtils.isRhapsodyGeneratedSourceFile(strFileName))
				continue;

			// Parts that are not AbstractTextEditor are asked for one through getAdapter; if that
			// gives null the editor is left out.
			AbstractTextEditor editor = null;
			if (editorRef instanceof AbstractTextEditor)
				editor = (AbstractTextEditor) editorRef;
			else
				editor = editorRef
						.getAdapter(AbstractTextEditor.class);

			// Keyed by editor with the file URI as value, so PrepareFileEditors can find an editor
			// by URI through getInverse.
			if (editor != null)
				results.put(editor, URIUtil.toURI(strFileName));
		}

		return results;
	}

	// -------------------------------------------------------------------------
	// Make sure having opened editor for each relevant file name (get some of
	// already opened, opening new one if needed)

	@SuppressWarnings("unchecked")
	protected LinkedList<ITextEditor> SynchronizeEditor_PrepareFileEditors(
			IRPApplication rpApp, IWorkbenchPage page, IRPModelElement element,
			BiDirectionalMap<ITextEditor, URI> editors) {

		IRPCodeGenerator codeGenerator = rpApp.getTheCodeGeneratorInterface();
		if (codeGenerator == null)
			return null;

		IRPCollection fileNames = codeGenerator
				.getGeneratedFileNames(element);
		// A null collection counts as zero files; the collection is read with indices 1..count.
		int fileNamesCount = (fileNames != null) ? fileNames.getCount() : 0;
		if (fileNamesCount <= 0)
			return null;

		LinkedList<ITextEditor> targetEditors = new LinkedList<ITextEditor>();

		// A copy of the implicit-editor map; editors already showing a needed file are removed
		// from it, so only the rest are recycled, and the field itself is not changed by these
		// removals.
		HashMap<ITextEditor, IPropertyListener> remainingEditors = (HashMap<ITextEditor, IPropertyListener>) m_mapEditorsOpenImplicitly
				.clone();

		LinkedList<String> newFileNames = new LinkedList<String>();

		for (int fileNo = 1; fileNo <= fileNamesCount; ++fileNo) {

			Object obj = fileNames.getItem(fileNo);
			if (obj instanceof String == false)
				continue;

			String strFileName = (String) obj;
			// Matching is on the exact URI built from the file name; unmatched names are handled
			// in the second pass.
			ITextEditor editor = editors.getInverse(URIUtil
					.toURI(strFileName));
			if (editor != null) {
				targetEditors.add(editor);
				remainingEditors.remove(editor);
			} else {
				newFileNames.add(strFileName);
			}
		}

		for (String strFileName : newFileNames) {

			IFileStore fileStore = EFS.getLocalFileSystem().getStore(
					new Path(strFileName));
			// Directories and files that do not exist are skipped without an editor.
			if (fileStore.fetchInfo().isDirectory()
					|| !fileStore.fetchInfo().exists())
				continue;

			ITextEditor editor = null;
			if (!remainingEditors.isEmpty()) {
				// Takes whichever key the HashMap yields first; the order is not defined.
				editor = (ITextEditor) remainingEditors.keySet().toArray()[0];
				if (editor instanceof AbstractTextEditor) {
					m_bAllowEditorsReleasing = false;
					((AbstractTextEditor) editor)
							.setInput(new FileStoreEditorInput(fileStore));
					m_bAllowEditorsReleasing = true;
					remainingEditors.remove(editor);
				} else {
					// An editor that cannot take new input here falls through to opening a fresh
					// one.
					editor = null;
				}
			}

			if (editor == null) {
				IEditorPart editorPart;
				try {
					editorPart = IDE.openEditorOnFileStore(page, fileStore);
				} catch (PartInitException e) {
					// A file whose editor fails to open is skipped; the other files are still
					// processed.
					continue;
				}
				if (editorPart instanceof ITextEditor == false)
					continue;
				editor = (ITextEditor) editorPart;

				ImplicitEditorPropListener editorPropListener = new ImplicitEditorPropListener();
				editor.addPropertyListener(editorPropListener);
				// Recording the new editor lets a later call recycle it for a different file.
				m_mapEditorsOpenImplicitly.put(editor, editorPropListener);
			}
			targetEditors.add(editor);
			// Records the file for this editor so the caller's editors.get returns its URI.
			editors.put(editor, URIUtil.toURI(strFileName));
		}

		return targetEditors;
	}

	// -------------------------------------------------------------------------
	// Get set of "annotations" items for given model element

	protected static ArrayList<String> SynchronizeEditor_GetCodeAnnotations(
			IRPApplication rpApp, IRPModelElement element, URI fileLocation) {

		ArrayList<String> results = new ArrayList<String>();

		// 0 for ".cpp" files, 1 otherwise
		boolean isNotCppFile = true;
		// The suffix test is case-sensitive, so a name ending in ".CPP" gets mode 1.
		if (URIUtil.toPath(fileLocation).toOSString()
				.endsWith(".cpp")) {
			isNotCppFile = false;
		}

		IRPCollection annotations = rpApp.getTheCodeGeneratorInterface()
				.getCodeAnnotations(element,
						(isNotCppFile ? 1 : 0));
		int annotationsCount = (annotations != null ? annotations.getCount()
				: 0);
		// Non-string items are dropped, so the list may be shorter than the collection count.
		for (int itemNo = 1; itemNo <= annotationsCount; ++itemNo) {

			Object obj = annotations.getItem(itemNo);
			if (obj instanceof String == false)
				continue;

			results.add((String) obj);
		}

		return results;
	}

	// -------------------------------------------------------------------------
	// Locate (by annotations list) an item within code of a single editor

	protected static boolean SynchronizeEditor_LocateAnnotationOnEditor(
			ArrayList<String> annotations, ITextEditor editor) {

		IDocument doc = (editor != null) ? editor.getDocumentProvider()
				.getDocument(editor.getEditorInput()) : null;

		if (doc == null)
			return false;

		int annotationsCount = annotations.size();
		if (annotationsCount < 1)
			return false;

		String strFirstAnnotation = annotations.get(0);
		// An empty first annotation means nothing to show, so the later items are not searched
		// either.
		if (strFirstAnnotation.equals(""))
			return false;

		FindReplaceDocumentAdapter searcher = new FindReplaceDocumentAdapter(
				doc);
		int curOffset = 0; // Start

		// Items after the first are found in order, each search starting at the line of the
		// previous hit to narrow the position. For example, with [X, A, B], A found on the line at
		// offset 120 and B on the line at 300, X is then searched from 300 and its line is
		// selected.
		for (int annotationNo = 1; annotationNo < annotationsCount; ++annotationNo) {

			String curAnnotation = annotations.get(annotationNo);
			curOffset = SynchronizeEditor_LocateAnnotationOnEditor_ProcessAnnotation(
					editor, doc, searcher, curOffset, curAnnotation, false);
			if (curOffset < 0) // Annotation is not found
				return false;
		}

		// Locate and show the first annotation item
		curOffset = SynchronizeEditor_LocateAnnotationOnEditor_ProcessAnnotation(
				editor, doc, searcher, curOffset, strFirstAnnotation, true);
		if (curOffset >= 0)
			return true;
		else
			return false;
	}

	// -------------------------------------------------------------------------
	// Helper method for locating single annotation item..

	protected static int SynchronizeEditor_LocateAnnotationOnEditor_ProcessAnnotation(
			ITextEditor editor, IDocument doc,
			FindReplaceDocumentAdapter searcher, int curOffset, String pattern,
			boolean bShowAnnot) {

		IRegion foundPos = null;
		try {
			// Forward, case-insensitive, plain-text search (not whole word, not a regular
			// expression) from curOffset.
			foundPos = searcher.find(curOffset, pattern, true, false, false,
					false);
			if (foundPos != null) {
				// The hit is widened to its whole line, so the returned offset is the line start
				// and the next search may match on the same line again.
				IRegion lineInfoItem = doc.getLineInformation(doc
						.getLineOfOffset(foundPos.getOffset()));
				foundPos = lineInfoItem;
			}
		} catch (BadLocationException e) {
			foundPos = null;
			e.printStackTrace();
		}

		if (foundPos != null) {
			if (bShowAnnot) {
				editor.selectAndReveal(foundPos.getOffset(),
						foundPos.getLength());
			}
			return foundPos.getOffset();
		} else {
			// -1 covers both a missing pattern and a BadLocationException.
			return -1;
		}
	}

	/**
	 * Any property change from an implicitly opened editor stops it being recycled, unless
	 * releasing is paused for setInput.
	 */
	private class ImplicitEditorPropListener implements IPropertyListener {
		public void propertyChanged(Object source, int propId) {
			if (m_bAllowEditorsReleasing)
				m_mapEditorsOpenImplicitly.remove(source);
		}
	}

}
