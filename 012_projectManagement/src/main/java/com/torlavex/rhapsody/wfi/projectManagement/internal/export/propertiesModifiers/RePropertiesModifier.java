package com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers;

import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;

/**
 * Writes the reverse-engineering settings of an exported Eclipse project into the Rhapsody
 * configuration it is exported to: modify() before Rhapsody imports the classes (which sources,
 * from where, as external or not, with the provider's include path and symbols), postModify()
 * after it (code generated for the configuration goes back into the project's source folder).
 * The subclasses name the source files of their language.
 */
public abstract class RePropertiesModifier {

	public static final String RE_ROOT_DIRECTORY = "ReverseEngineering.Import.RootDirectory";
	/** The source files to import, absolute paths separated by ';'. */
	public static final String RE_FILES = "ReverseEngineering.Import.Files";
	public static final String RE_AS_EXTERNAL = "ReverseEngineering.Import.AsExternal";
	public static final String RE_INCLUDE_PATH = "ReverseEngineering.Import.IncludePath";
	public static final String RE_DEFINED_SYMBOLS = "ReverseEngineering.Import.DefinedSymbols";
	public static final String CG_DIRECTORY = "CG.Configuration.Directory";

	/**
	 * All of these must be set through the setters before modify or postModify is called.
	 */
	private IRPConfiguration configuration = null;
	private IProject project = null;
	private ProjectDataProvider provider = null;
	private boolean exportAsExternalProjects = false;
	private IRPProject rhpProject = null;

	/**
	 * @return the extensions of the language's source files, in lower case
	 */
	protected abstract String[] getSourceExtensions();

	public void modify() {
		File root = getSourceRoot();
		// The root and the file list come from the same folder, so every listed file lies under
		// the root.
		configuration.setPropertyValue(RE_ROOT_DIRECTORY, root.getPath());
		// Subfolders are searched too, and paths are sorted for a stable order, e.g.
		// "/p/src/a.c;/p/src/sub/b.h".
		configuration.setPropertyValue(RE_FILES, findSourceFiles(root));
		// Rhapsody expects the literal strings "True" or "False".
		configuration.setPropertyValue(RE_AS_EXTERNAL, exportAsExternalProjects ? "True" : "False");
		String[] includePaths = provider.getIncludePaths();
		// A null from the provider leaves the property untouched; an empty array writes "".
		if (includePaths != null)
			configuration.setPropertyValue(RE_INCLUDE_PATH, String.join(";", includePaths));
		String[] symbols = provider.getDefinedSymbols();
		if (symbols != null)
			configuration.setPropertyValue(RE_DEFINED_SYMBOLS, String.join(";", symbols));
	}

	/**
	 * Classes exported as external stay the project's own code, so Rhapsody generates none for
	 * them.
	 */
	public void postModify() {
		if (!exportAsExternalProjects)
			configuration.setPropertyValue(CG_DIRECTORY, getSourceRoot().getPath());
	}

	/**
	 * @return the provider's source folder, else the project's folder
	 */
	private File getSourceRoot() {
		String folder = provider.getProjectSourceFolder(project, true);
		// The provider returns "" when there is no source folder.
		return folder.equals("") ? project.getLocation().toFile() : new File(folder); //$NON-NLS-1$
	}

	private String findSourceFiles(File root) {
		try (Stream<Path> files = Files.walk(root.toPath())) {
			return files.filter(f -> isSourceFile(f.getFileName().toString()))
					.map(Path::toString).sorted().collect(Collectors.joining(";"));
		} catch (IOException e) {
			// The IOException is rethrown unchecked, so modify declares no checked exception.
			throw new UncheckedIOException(e);
		}
	}

	private boolean isSourceFile(String name) {
		// Locale.ROOT keeps the lowercasing independent of the default locale, so "A.JAVA" always
		// matches "java".
		String lowerCase = name.toLowerCase(Locale.ROOT);
		for (String extension : getSourceExtensions()) {
			// The dot is added so "abc" does not match the extension "c".
			if (lowerCase.endsWith("." + extension))
				return true;
		}
		return false;
	}

	public void setConfiguration(IRPConfiguration configuration) {
		this.configuration = configuration;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	public void setProvider(ProjectDataProvider provider) {
		this.provider = provider;
	}

	public void setExportAsExternalProjects(boolean exportAsExternalProjects) {
		this.exportAsExternalProjects = exportAsExternalProjects;
	}

	public void setRhpProject(IRPProject rhpProject) {
		this.rhpProject = rhpProject;
	}
}
