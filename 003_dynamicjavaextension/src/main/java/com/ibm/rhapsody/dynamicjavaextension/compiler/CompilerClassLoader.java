/*
 * Holds compiled class bytes in memory by qualified name and defines a class from them when the
 * parent, the thread's context loader, cannot supply it.
 */
package com.ibm.rhapsody.dynamicjavaextension.compiler;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassLoader that can load compiled class files from memory
 * 
*/
final class CompilerClassLoader extends ClassLoader {

	public CompilerClassLoader() {
		super(Thread.currentThread().getContextClassLoader());
	}

	Map<String, byte[]> register = new HashMap<String, byte[]>();

	public void registerClass(String qualifiedName, byte[] buffer) {
		register.put(qualifiedName, buffer);
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return super.findClass(name);
		} catch (ClassNotFoundException e) {
			if (register.containsKey(name)) {
				byte[] buffer = register.get(name);
				// loadClass checks already-loaded classes first, so each registered name is
				// defined at most once per loader.
				return defineClass(name, buffer, 0, buffer.length);
			}
			throw e;
		}
	}

}
