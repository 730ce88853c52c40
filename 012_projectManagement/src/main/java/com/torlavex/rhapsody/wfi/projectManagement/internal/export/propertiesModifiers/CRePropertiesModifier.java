package com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers;

/**
 * The reverse-engineering settings of a C project.
 */
public class CRePropertiesModifier extends RePropertiesModifier {

	protected String[] getSourceExtensions() {
		// Headers (.h) count as C sources; extensions are written without the dot.
		return new String[] { "c", "h" };
	}
}
