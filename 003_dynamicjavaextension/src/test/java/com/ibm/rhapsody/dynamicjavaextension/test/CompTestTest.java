/*
 * Checks that CompTest's main prints the selected element's name, that JavaStringCompiler returns
 * null and records an error diagnostic for source that fails to compile, and that a class compiled
 * from a string, with nested and anonymous classes, can be instantiated and run.
 */
package com.ibm.rhapsody.dynamicjavaextension.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rhapsody.dynamicjavaextension.compiler.JavaStringCompiler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.tools.Diagnostic;

import org.junit.jupiter.api.Test;

class CompTestTest {

	@Test
	void printsTheSelectedElementsName() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output goes to a buffer so the printed result can be checked, and the finally
		// restores it even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			CompTest.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("Result: The element name is \"Engine\""), out.toString());
	}

	@Test
	void aCompileErrorGivesNullAndNamesTheError() throws Exception {
		JavaStringCompiler compiler = new JavaStringCompiler(Arrays.asList("."));
		// The unresolved symbol undefinedName makes compilation fail.
		assertNull(compiler.compile("a.b.Broken", "package a.b;\npublic class Broken { int f() { return undefinedName; } }"));
		Diagnostic<?> error = compiler.getDiagnostic().get(0);
		assertEquals(Diagnostic.Kind.ERROR, error.getKind());
		assertTrue(error.getMessage(null).contains("undefinedName"), error.getMessage(null));
	}

	@Test
	void nestedAndAnonymousClassesOfTheCodeAreLoadedFromMemory() throws Exception {
		JavaStringCompiler compiler = new JavaStringCompiler(Arrays.asList("."));
		Class<?> generated = compiler.compile("a.b.Outer", "package a.b;\npublic class Outer {\n"
				+ "	static class Inner { String name() { return \"inner\"; } }\n"
				+ "	public String f() { return new Inner().name() + new Object() { public String toString() { return \"+anonymous\"; } }; }\n}");
		Object instance = compiler.createInstance(generated, new ArrayList<Class<?>>(), new ArrayList<Object>());
		// Inner's "inner" concatenated with the anonymous object's toString "+anonymous" gives
		// "inner+anonymous".
		assertEquals("inner+anonymous", compiler.run(instance, "f", new ArrayList<Class<?>>(), new ArrayList<Object>()));
	}
}
