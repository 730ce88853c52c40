/*
 * Compiles a Java source string in memory, printing each diagnostic with its source snippet on
 * failure, then instantiates the resulting class with the active application and calls its f1
 * method on the selected element, printing the returned string.
 */
package com.ibm.rhapsody.dynamicjavaextension.test;

import com.ibm.rhapsody.dynamicjavaextension.compiler.JavaStringCompiler;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

import java.util.ArrayList;
import java.util.Arrays;

import javax.tools.Diagnostic;

public class CompTest {

	public static void main(String[] args) throws Exception {
		JavaStringCompiler test = new JavaStringCompiler(Arrays.asList("."));
		String code = "package a.b.c;\n" + 
				"\n" + 
				"import com.torlavex.rhapsody.core.IRPModelElement;\n" + 
				"\n" + 
				"public class HelloWorld {\n" + 
				"	public HelloWorld(com.torlavex.rhapsody.core.IRPApplication app) {}\n" + 
				"	public String f1(IRPModelElement o) {\n" + 
				"		return \"The element name is \\\"\" + o.getName() + \"\\\"\";\n" + 
				"	}\n" + 
				"}";
		Class<?> generated;
		try {
			// The fully qualified name passed here matches the package and class declared in the
			// source.
			generated = test.compile("a.b.c.HelloWorld", code);
		} catch (Exception e) {
			for (Diagnostic<?> d : test.getDiagnostic()) {
				// Start and end positions are character offsets into the source, so equal offsets
				// give an empty snippet and only the message is printed.
				String problem = code.substring((int)d.getStartPosition(), (int)d.getEndPosition());
				if (problem.isEmpty()) {
					System.err.println(d.getMessage(null));
				} else {
					System.err.println(d.getMessage(null) + ": " + problem);					
				}
			}
			// Rethrowing stops the program after the diagnostics, since no class was produced.
			throw e;
		}
		IRPApplication app = RhapsodyAppServer.getActiveRhapsodyApplication();
		IRPModelElement element = app.getSelectedElement();

		// The type list and argument list line up by position to select the constructor taking the
		// application.
		Object instance = test.createInstance(generated, new ArrayList<>(Arrays.asList(IRPApplication.class)), new ArrayList<>(Arrays.asList(app)));
		String result = (String)test.run(instance, "f1", new ArrayList<>(Arrays.asList(IRPModelElement.class)), new ArrayList<>(Arrays.asList(element)));
		System.out.println("Result: " + result);
	}
}
