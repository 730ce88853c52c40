/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.resources.IResource;

/**
 * A translation unit read from its file.
 */
public class TranslationUnit implements ITranslationUnit {
	private final IResource resource;

	public TranslationUnit(IResource resource) {
		this.resource = resource;
	}

	public IResource getResource() {
		return resource;
	}

	/**
	 * @return the file's text (UTF-8), empty when it cannot be read
	 */
	public char[] getContents() {
		try {
			return new String(Files.readAllBytes(resource.getLocation().toFile().toPath()), StandardCharsets.UTF_8).toCharArray();
		} catch (IOException e) {
			return new char[0];
		}
	}
}
