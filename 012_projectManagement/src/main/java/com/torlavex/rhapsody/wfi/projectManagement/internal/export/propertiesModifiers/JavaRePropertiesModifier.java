package com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers;

/**
 * The reverse-engineering settings of a Java project.
 */
public class JavaRePropertiesModifier extends RePropertiesModifier {

	protected String[] getSourceExtensions() {
		// Only .java files; the match ignores case, so .JAVA counts.
		return new String[] { "java" };
	}
}
