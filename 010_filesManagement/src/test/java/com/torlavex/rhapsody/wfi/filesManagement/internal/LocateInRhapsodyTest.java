/*
 * Tests the three locate actions (from a marker, from a text editor and from a CDT function
 * declaration) against stubs over a real temporary file holding SOURCE. Before all tests, an
 * in-memory extension registry declares the messaging bundle's msghandler point with no
 * contributions, and a listener on IDEMessangersManager records every outgoing message text in
 * sent. Each test selects or activates, checks through the setEnabled stub that the action was
 * enabled, runs it and compares located() with the expected "path:line". The disconnected case
 * expects the action disabled and nothing added to sent.
 */
package com.torlavex.rhapsody.wfi.filesManagement.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlavex.rhapsody.wfi.communications.IDEMessangersManager;
import com.torlavex.rhapsody.wfi.messaging.messages.LocateInRhapsody;
import com.torlavex.rhapsody.wfi.messaging.translators.IMessage;
import com.torlavex.rhapsody.wfi.messaging.translators.RhpTranslator;
import com.torlavex.rhapsody.wfi.utils.RhapsodyNature;
import com.torlavex.rhapsody.wfi.utils.Stubs;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.eclipse.cdt.core.model.FunctionDeclaration;
import org.eclipse.cdt.core.model.TranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Locate in model from a marker, a text editor and a C/C++ declaration: the LocateInRhapsody
 * message each sends to the application, read where the messages leave the IDE.
 */
class LocateInRhapsodyTest {
	static final String SOURCE = "#include \"a.h\"\n\nvoid A::f()\n{\n    //#[ operation f()\n    g();\n}\n";
	/**
	 * This list is static because the listener is added once for the class, so it keeps messages
	 * from earlier tests; tests read its last entry or compare its size.
	 */
	static final List<String> sent = new ArrayList<String>();

	@TempDir
	Path dir;
	final boolean[] enabled = { false };
	/**
	 * setEnabled writes its argument into enabled[0], which is held in an array so the lambda can
	 * assign it; the field starts false for each test instance.
	 */
	final IAction action = Stubs.stub(IAction.class, "setEnabled", (Function<Object[], Object>) a -> enabled[0] = (Boolean) a[0]);

	/** The message dispatcher reads its handlers' extension point; here it has none. */
	@BeforeAll
	static void channel() throws Exception {
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, token);
		registry.addContribution(new ByteArrayInputStream("<plugin><extension-point id=\"msghandler\" name=\"handlers\"/></plugin>".getBytes()),
				ContributorFactorySimple.createContributor("com.torlavex.rhapsody.wfi.messaging"), false, null, null, token);
		// Made the default so the dispatcher's lookup of its handlers' point finds this registry.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		IDEMessangersManager.addListener(sent::add);
	}

	IFile file(boolean connected) throws Exception {
		Path path = dir.resolve("a.cpp");
		Files.writeString(path, SOURCE);
		// getNature answers a RhapsodyNature only when connected is true; a null nature is the
		// case of a file outside a connected project.
		IProject project = Stubs.stub(IProject.class, "isOpen", true, "getNature", connected ? new RhapsodyNature() : null);
		// getContents builds a new stream on each call, so the file can be read more than once.
		return Stubs.stub(IFile.class, "getProject", project, "getLocation", new org.eclipse.core.runtime.Path(path.toString()),
				"getContents", (Function<Object[], Object>) a -> new ByteArrayInputStream(SOURCE.getBytes(StandardCharsets.UTF_8)));
	}

	/** @return the file path and line of the last message sent */
	static String located() {
		IMessage message = RhpTranslator.decodeMessage(sent.get(sent.size() - 1));
		try {
			assertTrue(message instanceof LocateInRhapsody, sent.get(sent.size() - 1));
			return message.getFieldValue("filePath") + ":" + message.getFieldValue("lineNumber");
		} catch (Exception e) {
			// getFieldValue declares a checked exception, which is turned into a test failure
			// here.
			throw new AssertionError(e);
		}
	}

	@Test
	void fromAMarkerTheLineCountsFromZero() throws Exception {
		IFile file = file(true);
		LocateInRhapsodyMarkerDelegate delegate = new LocateInRhapsodyMarkerDelegate();
		// The marker stub answers 5 to any attribute asked for; the expected line is 4.
		delegate.selectionChanged(action, new StructuredSelection(Stubs.stub(IMarker.class, "getResource", file, "getAttribute", 5)));
		assertTrue(enabled[0]);
		delegate.run(action);
		assertEquals(dir.resolve("a.cpp") + ":4", located());
	}

	@Test
	void fromATextEditorTheCursorsLine() throws Exception {
		ITextEditor editor = Stubs.stub(ITextEditor.class,
				"getEditorInput", Stubs.stub(IFileEditorInput.class, "getFile", file(true)),
				"getSelectionProvider", Stubs.stub(ISelectionProvider.class,
						"getSelection", new TextSelection(new Document(SOURCE), SOURCE.indexOf("g();"), 0)));
		LocateInRhapsodyViewerDelegate delegate = new LocateInRhapsodyViewerDelegate();
		delegate.setActiveEditor(action, editor);
		assertTrue(enabled[0]);
		delegate.run(action);
		assertEquals(dir.resolve("a.cpp") + ":5", located());
	}

	@Test
	void fromAFunctionDeclarationTheLineOfItsAnnotation() throws Exception {
		int start = SOURCE.indexOf("void");
		FunctionDeclaration declaration = new FunctionDeclaration(new TranslationUnit(file(true)), start, SOURCE.length() - start);
		LocateInRhapsodyObjectDelegate delegate = new LocateInRhapsodyObjectDelegate();
		delegate.selectionChanged(action, new StructuredSelection(declaration));
		assertTrue(enabled[0]);
		delegate.run(action);
		assertEquals(dir.resolve("a.cpp") + ":4", located());
	}

	@Test
	void notForFilesOutsideConnectedProjects() throws Exception {
		// Taken first because sent also holds messages from other tests.
		int count = sent.size();
		LocateInRhapsodyMarkerDelegate delegate = new LocateInRhapsodyMarkerDelegate();
		delegate.selectionChanged(action, new StructuredSelection(Stubs.stub(IMarker.class, "getResource", file(false), "getAttribute", 5)));
		assertFalse(enabled[0]);
		delegate.run(action);
		assertEquals(count, sent.size());
	}
}
