package com.ibm.rhapsody.dynamicjavaextension.compiler;

import java.net.URI;

import javax.tools.SimpleJavaFileObject;

/**
 * A compilation unit held in a string. Its URI ends in the class's package path and simple name,
 * so the compiler accepts a public class of that name in it.
 */
public class JavaSourceFromString extends SimpleJavaFileObject {

	private final String code;

	public JavaSourceFromString(String fullClassName, String code) {
		super(URI.create("string:///" + fullClassName.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE);
		this.code = code;
	}

	@Override
	public CharSequence getCharContent(boolean ignoreEncodingErrors) {
		return code;
	}
}
