package com.ibm.rhapsody.dynamicjavaextension.compiler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardLocation;

/**
 * Routes the compiler's output for one class into memory and hands the compiler the in-memory
 * class loader.
 */
public class CompilerFileManager extends ForwardingJavaFileManager<JavaFileManager> {

	private JavaClassTarget classFile;
	private CompilerClassLoader classLoader;
	private List<JavaClassTarget> nestedClassFiles = new ArrayList<JavaClassTarget>();

	public CompilerFileManager(JavaFileManager manager, JavaClassTarget classFile, CompilerClassLoader classLoader) {
		super(manager);
		this.classFile = classFile;
		this.classLoader = classLoader;
	}

	/**
	 * As the ClassLoader accepts the compiled class later we return our own
	 * implementation of a {@link JavaClassTarget}.
	 */
	@Override
	public JavaFileObject getJavaFileForOutput(JavaFileManager.Location location, String qualifiedName,
			JavaFileObject.Kind kind, FileObject sibling) throws IOException {
		// The expected class and the others of its source, such as nested or anonymous classes,
		// are all kept in memory for the class loader.
		if (location == StandardLocation.CLASS_OUTPUT && classFile.getQualifiedName().equals(qualifiedName)) {
			return classFile;
		}
		if (location == StandardLocation.CLASS_OUTPUT) {
			JavaClassTarget nestedClassFile = new JavaClassTarget(qualifiedName);
			nestedClassFiles.add(nestedClassFile);
			return nestedClassFile;
		}
		return super.getJavaFileForOutput(location, qualifiedName, kind, sibling);
	}

	/**
	 * As our JavaFileObject implementation is also used to read the content we
	 * return a special ClassLoader here that can also load classes directly from
	 * memory. System classes are still loaded from classpath.
	 */
	@Override
	public ClassLoader getClassLoader(JavaFileManager.Location location) {
		// Returns the same loader for every location.
		return classLoader;
	}

	public List<JavaClassTarget> getNestedClassFiles() {
		return nestedClassFiles;
	}

	@Override
	public JavaFileObject getJavaFileForInput(JavaFileManager.Location location, String className,
			JavaFileObject.Kind kind) throws IOException {
		return super.getJavaFileForInput(location, className, kind);
	}
}
