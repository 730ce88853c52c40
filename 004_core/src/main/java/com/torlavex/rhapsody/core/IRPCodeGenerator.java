package com.torlavex.rhapsody.core;

/**
 * Maps model elements to the source files generated for them.
 */
public interface IRPCodeGenerator {
	IRPCollection getGeneratedFileNames(IRPModelElement element);
	/**
	 * Results are collections numbered from 1; fullPaths is passed as an int.
	 */
	IRPCollection getCodeAnnotations(IRPModelElement element, int fullPaths);
}
