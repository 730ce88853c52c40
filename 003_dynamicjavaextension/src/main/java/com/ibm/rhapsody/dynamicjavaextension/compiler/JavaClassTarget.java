/*
 * Keeps one compiled class in memory: the compiler writes through openOutputStream into a byte
 * buffer, and getOutput returns a copy of those bytes.
 */
package com.ibm.rhapsody.dynamicjavaextension.compiler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * The class file of one compiled class, kept in memory for CompilerClassLoader.
 */
public class JavaClassTarget extends SimpleJavaFileObject {

	private final String qualifiedName;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	public JavaClassTarget(String qualifiedName) {
		super(URI.create("bytes:///" + qualifiedName.replace('.', '/') + Kind.CLASS.extension), Kind.CLASS);
		this.qualifiedName = qualifiedName;
	}

	@Override
	public OutputStream openOutputStream() {
		// Each open clears earlier bytes, so a second write replaces the class instead of
		// appending to it.
		output.reset();
		return output;
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public byte[] getOutput() {
		return output.toByteArray();
	}
}
