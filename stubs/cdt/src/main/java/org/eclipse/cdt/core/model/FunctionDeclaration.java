/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

/**
 * A function in a translation unit, given by the offset and length of its source.
 */
public class FunctionDeclaration implements IFunctionDeclaration {
	private final ITranslationUnit translationUnit;
	private final int startPos;
	private final int length;

	public FunctionDeclaration(ITranslationUnit translationUnit, int startPos, int length) {
		this.translationUnit = translationUnit;
		this.startPos = startPos;
		this.length = length;
	}

	public ITranslationUnit getTranslationUnit() {
		return translationUnit;
	}

	/**
	 * The start line is 1 plus the line breaks before the start position.
	 */
	public ISourceRange getSourceRange() {
		// Unlike CDT, whose range holds what the parser recorded, this counts line feeds in the
		// contents again on every call.
		char[] contents = translationUnit.getContents();
		int line = 1;
		for (int i = 0; i < startPos && i < contents.length; i++) {
			if (contents[i] == '\n')
				line++;
		}
		final int startLine = line;
		return new ISourceRange() {
			public int getStartLine() {
				return startLine;
			}

			public int getStartPos() {
				return startPos;
			}

			public int getLength() {
				return length;
			}
		};
	}
}
