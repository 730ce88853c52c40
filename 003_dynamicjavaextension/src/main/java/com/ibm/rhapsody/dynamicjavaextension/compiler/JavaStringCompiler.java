/*
 * Compiles one Java source string with the system compiler, loads the result through an in-memory
 * class loader, then creates instances and calls methods on them by reflection. Each compile call
 * builds a new diagnostic collector, loader and file manager, and registers the bytes of the main
 * class and of any extra classes of the source before loading the main class. Diagnostics of the
 * latest compile stay readable through getDiagnostic.
 */
package com.ibm.rhapsody.dynamicjavaextension.compiler;

import com.torlavex.rhapsody.core.IRPModelElement;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

public class JavaStringCompiler {

	private DiagnosticCollector<JavaFileObject> diagnosticListener = null;
	private JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
	private CompilerClassLoader classLoader = null;
	private Collection<String> classpath= null;

	public JavaStringCompiler(Collection<String> classpath) {
		classLoader = new CompilerClassLoader();
		this.classpath = classpath;
	}

	public Class<?> compile(String fullClassName, String classImpl) throws IOException, ClassNotFoundException {
		JavaSourceFromString sourceFile = new JavaSourceFromString(fullClassName, classImpl);
		JavaClassTarget classFile = new JavaClassTarget(fullClassName);

		diagnosticListener = new DiagnosticCollector<JavaFileObject>();
		// A fresh loader per call, so a recompiled class under the same name is defined anew.
		classLoader = new CompilerClassLoader();
		CompilerFileManager fileManager = new CompilerFileManager(
				compiler.getStandardFileManager(diagnosticListener, null, null), classFile, classLoader);
		List<JavaSourceFromString> compilationUnits = Arrays.asList(sourceFile);

		// -g keeps debug information and -Xlint:all turns on every lint check, whose findings
		// reach the diagnostics as warnings.
		List<String> options = new ArrayList<String>(Arrays.asList("-g", "-Xlint:all"));
		if (!classpath.isEmpty()) {
			options.add("-classpath");
			// Given entries "a.jar" and "lib" on Windows the value is "a.jar;lib;" followed by the
			// host's java.class.path; with no entries no -classpath option is passed at all.
			options.add(join(classpath, File.pathSeparator) + File.pathSeparator + System.getProperty("java.class.path"));
		}
		
		JavaCompiler.CompilationTask task = compiler.getTask(new PrintWriter(System.out), fileManager, diagnosticListener, options,
				null, compilationUnits);

		// call returns true only when compilation finished without errors; otherwise null is
		// returned below and the reasons are in getDiagnostic.
		Boolean result = task.call();

		fileManager.close();
		if (result != null && result) {
			// Nested and anonymous classes go into the same loader so the main class can resolve
			// them when it is linked.
			classLoader.registerClass(classFile.getQualifiedName(), classFile.getOutput());
			for (JavaClassTarget nestedClassFile : fileManager.getNestedClassFiles())
				classLoader.registerClass(nestedClassFile.getQualifiedName(), nestedClassFile.getOutput());
			// loadClass asks the context loader first, so a class of the same name found there
			// takes precedence over the compiled bytes.
			return classLoader.loadClass(classFile.getQualifiedName());
		} else {
			return null;
		}
	}

	private String join(Collection<String> strings, String separator) {
		StringBuilder result = new StringBuilder();
		for (String s : strings) {
			if (result.length() > 0) result.append(separator);
			result.append(s);
		}
		return result.toString();
	}

	/**
	 * getDeclaredMethod finds methods of any access declared on the class itself, not inherited
	 * ones, and needs an exact match of the parameter types.
	 */
	protected Method findUserMethod(Class<?> clazz, String function, List<Class<?>> argTypes) throws NoSuchMethodException, SecurityException {
		return clazz.getDeclaredMethod(function, argTypes.toArray(new Class[argTypes.size()]));
	}

	public Object createInstance(Class<?> clazz, List<Class<?>> argTypes, List<Object> arguments) throws NoSuchMethodException, SecurityException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// getConstructor only finds public constructors whose parameter types match exactly.
		Constructor<?> constructor = clazz.getConstructor(argTypes.toArray(new Class[argTypes.size()]));
		return constructor.newInstance(arguments.toArray());
	}

	public Object run(Object instance, String function, List<Class<?>> argTypes, List<Object> arguments) throws NoSuchMethodException, SecurityException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		Method method = findUserMethod(instance.getClass(), function, argTypes);
		// The argument array is cut or padded with nulls to the number of types: three arguments
		// for four types pass null as the fourth.
		return method.invoke(instance, Arrays.copyOf(arguments.toArray(), argTypes.size()));
	}
	
	public String getObjectAsString(Object object) {
		if (object instanceof IRPModelElement) return ((IRPModelElement) object).getFullPathName();
		return String.valueOf(object);
	}
	
	/**
	 * Builds text such as String get("A", "1") for error messages; if the method cannot be found
	 * the return type is dropped, and since every Throwable is caught this never throws.
	 */
	public String getMethodCallInfo(Class<?> clazz, String function, List<Class<?>> argTypes, List<Object> arguments) { 
		StringBuilder params = new StringBuilder();
		for (Object o : arguments) {
			if (params.length() > 0)	params.append(", ");
			params.append("\""+getObjectAsString(o)+"\"");
		}
		try {
			Method method = findUserMethod(clazz, function, argTypes);
			String returnType = method.getReturnType().getSimpleName();
			return returnType + " " + method.getName() + "(" + params + ")";
		} catch (Throwable e) {
			return function + "(" + params + ")";
		}
	}
	
	public List<Diagnostic<? extends JavaFileObject>> getDiagnostic() {
		// Before the first compile there are no diagnostics, so an empty list is returned.
		if (diagnosticListener == null) return new ArrayList<Diagnostic<? extends JavaFileObject>>();
		return diagnosticListener.getDiagnostics();
	}
	
}
