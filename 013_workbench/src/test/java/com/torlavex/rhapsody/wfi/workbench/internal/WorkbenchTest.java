/*
 * Tests pieces of the IDE integration that run without a display. These are the line number the
 * locate action sends for a cursor position, the image path and target server a debug listener
 * reads from a launch configuration, and the project type the provider reads from a project's
 * .wrproject file. Private members are reached by reflection.
 */
package com.torlavex.rhapsody.wfi.workbench.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlavex.rhapsody.wfi.utils.Stubs;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkbenchTest {
	static final String SOURCE = "void A::f()\n{\n    g();\n}\nvoid A::h()\n{\n    int x;\n    //#[ operation h()\n}\n";

	@TempDir
	Path dir;

	/** The line the editor action sends with the cursor at the start of the function. */
	static String lineAt(String fileName, String function) {
		// The path supplies only the file's extension; the contents are a function, so each read
		// gets a fresh stream that starts from the beginning.
		IFile file = Stubs.stub(IFile.class, "getLocation", new org.eclipse.core.runtime.Path("/src/" + fileName),
				"getContents", (Function<Object[], Object>) a -> new ByteArrayInputStream(SOURCE.getBytes(StandardCharsets.UTF_8)));
		ITextEditor editor = Stubs.stub(ITextEditor.class,
				"getEditorInput", Stubs.stub(IFileEditorInput.class, "getFile", file),
				"getSelectionProvider", Stubs.stub(ISelectionProvider.class,
						"getSelection", new TextSelection(new Document(SOURCE), SOURCE.indexOf(function), 0)));
		LocateInRhapsodyWBViewerDelegate delegate = new LocateInRhapsodyWBViewerDelegate();
		delegate.setActiveEditor(Stubs.stub(IAction.class), editor);
		// The delegate works out the line from the editor it was given.
		return delegate.getLineNumber();
	}

	@Test
	void inImplementationFilesTheAnnotationOfTheFunctionCounts() {
		// In .cpp and .c files the line sent is the annotation's line, 7, not the cursor's line,
		// 4.
		assertEquals("7", lineAt("a.cpp", "void A::h"));
		assertEquals("7", lineAt("a.c", "void A::h"));
		// f ends before h's annotation
		assertEquals("0", lineAt("a.cpp", "void A::f"));
		// In a header the cursor's own line, 4, is sent.
		assertEquals("4", lineAt("a.h", "void A::h"));
	}

	@Test
	void aDebugTargetsLaunchNamesItsImageAndTargetServer() throws Exception {
		Constructor<WorkbenchDebuggerListener> create = WorkbenchDebuggerListener.class.getDeclaredConstructor();
		create.setAccessible(true);
		WorkbenchDebuggerListener listener = create.newInstance();
		Method image = WorkbenchDebuggerListener.class.getDeclaredMethod("getDownloadImageFullName", ILaunchConfiguration.class);
		image.setAccessible(true);
		Method target = WorkbenchDebuggerListener.class.getDeclaredMethod("getTargetConnectionName", ILaunchConfiguration.class);
		target.setAccessible(true);

		// Each entry has fields separated by ';', and the third field is the image path.
		ILaunchConfiguration launch = Stubs.stub(ILaunchConfiguration.class,
				"getAttribute", Arrays.asList("kernel;VxWorks;/Engine/out/engine.out;load", "other;a;/Other/b.out;c"),
				"getAttributes", Collections.singletonMap("com.windriver.ide.launch.targetConnection", "wrs.tcf:vxsim0@lab"));
		assertEquals("/Engine/out/engine.out", image.invoke(listener, launch));
		// Only the part after the colon of the target connection value is kept.
		assertEquals("vxsim0@lab", target.invoke(listener, launch));
		// An entry with only three fields gives no image.
		assertNull(image.invoke(listener, Stubs.stub(ILaunchConfiguration.class, "getAttribute", Arrays.asList("a;b;/P/c.out"))));
	}

	@Test
	void theProviderAnswersTheTypeOfTheIDEsProjects() throws Exception {
		// The type RealTimeProcessProject is expected to come back as WorkbenchRTP.
		Files.writeString(dir.resolve(".wrproject"), "type=RealTimeProcessProject\n");
		IProject project = Stubs.stub(IProject.class, "isOpen", true, "hasNature", true,
				"getLocation", new org.eclipse.core.runtime.Path(dir.toString()));
		WorkbenchProjectDataProvider provider = new WorkbenchProjectDataProvider();
		assertTrue(provider.accept(project));
		provider.setProject(project);
		assertEquals("WorkbenchRTP", provider.getProjectType());
		// A project stubbed only as open, without the nature, is refused.
		assertFalse(provider.accept(Stubs.stub(IProject.class, "isOpen", true)));
	}
}
