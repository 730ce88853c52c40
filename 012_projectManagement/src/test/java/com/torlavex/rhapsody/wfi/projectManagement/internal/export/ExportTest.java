/*
 * Tests the export of Eclipse projects into the Rhapsody model. Property modifiers write
 * reverse-engineering properties into the active configuration of a new component, the exporter
 * collects referenced projects and picks a modifier by the provider's type, and the plugin hands a
 * project to the first provider that accepts it. All tests share the application's active project
 * and a fresh temporary directory that serves as the Eclipse project's location. Private members
 * are reached by reflection, and the provider list set through `providers` is static, so each test
 * that relies on it sets it first.
 */
package com.torlavex.rhapsody.wfi.projectManagement.internal.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectDataProvider;
import com.torlavex.rhapsody.wfi.projectManagement.ProjectManagementPlugin;
import com.torlavex.rhapsody.wfi.projectManagement.internal.ProjectDataProvidersManager;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.CRePropertiesModifier;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.CppRePropertiesModifier;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.JavaRePropertiesModifier;
import com.torlavex.rhapsody.wfi.projectManagement.internal.export.propertiesModifiers.RePropertiesModifier;
import com.torlavex.rhapsody.wfi.utils.Stubs;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The export of an Eclipse project into the stand-in's model (sample.model), as far as it runs
 * without the workbench's display.
 */
class ExportTest {
	/**
	 * JUnit makes a new directory for each test; the stubbed project's location points here, so
	 * the expected file lists and generation directory are built from it.
	 */
	@TempDir
	Path dir;

	private final IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
	/**
	 * Read when each test instance is created; components the tests add go into whichever project
	 * is active at that moment.
	 */
	private final IRPProject demo = app.activeProject();

	/** A new component named as the exporter names it; its configuration is the active one. */
	private IRPConfiguration newComponentsConfiguration(String projectName) {
		// For example, "calc.app" becomes "calc_app" followed by the component suffix, which the
		// first test expects as calc_appComponent.
		String name = projectName.replace('.', '_') + Messages.PropertyValueComponent;
		demo.addComponent(name);
		// Making the component active first is what makes the next call return this component's
		// configuration and not the one active before.
		demo.setActiveComponent(name);
		return demo.getActiveConfiguration();
	}

	/**
	 * Gives the modifier every input it reads before `modify()`: the configuration to write, a
	 * project located at `dir`, an accepting provider of the given type, the external flag and the
	 * Rhapsody project.
	 */
	private RePropertiesModifier modifier(RePropertiesModifier modifier, IRPConfiguration configuration, String type, boolean external) {
		modifier.setConfiguration(configuration);
		// The Eclipse Path is written out in full because `java.nio.file.Path` is imported for
		// `dir`.
		modifier.setProject(Stubs.stub(IProject.class, "getLocation", new org.eclipse.core.runtime.Path(dir.toString())));
		modifier.setProvider(provider(type, true));
		modifier.setExportAsExternalProjects(external);
		modifier.setRhpProject(demo);
		return modifier;
	}

	@Test
	void aCppProjectsClassesAreImportedIntoTheActiveConfiguration() throws Exception {
		Files.createDirectories(dir.resolve("src"));
		// The header holds a class, a struct with a base class and a forward declaration, so the
		// test can check that only the two definitions become classes.
		Files.writeString(dir.resolve("src/calc.h"), "class Calculator {\npublic:\n  int add(int a, int b);\n};\nstruct Display : public Screen {\n};\nclass Forward;\n");
		Files.writeString(dir.resolve("src/calc.cpp"), "#include \"calc.h\"\nint Calculator::add(int a, int b) { return a + b; }\n");
		// A Java source that the C++ modifier has to leave out of the file list.
		Files.writeString(dir.resolve("src/Tool.java"), "class Tool { }\n");
		IRPConfiguration configuration = newComponentsConfiguration("calc.app");
		// the exporter renames and modifies the configuration only under this name
		assertEquals(Messages.EclipseProjectToRhapsodyModelExporter_14, configuration.getName());

		// The order matters: `modify` writes the properties, `importClasses` reverse-engineers
		// from them, and `postModify` runs last.
		RePropertiesModifier modifier = modifier(new CppRePropertiesModifier(), configuration, "C++", false);
		modifier.modify();
		app.importClasses();
		modifier.postModify();

		// Only the C++ sources are listed, joined by ';' with calc.cpp before calc.h; Tool.java is
		// absent.
		assertEquals(dir.resolve("src/calc.cpp") + ";" + dir.resolve("src/calc.h"), configuration.getPropertyValue(RePropertiesModifier.RE_FILES));
		// Comes from the provider's `getIncludePaths`, the only entry it returns.
		assertEquals("/usr/include", configuration.getPropertyValue(RePropertiesModifier.RE_INCLUDE_PATH));
		assertEquals(dir.toString(), configuration.getPropertyValue(RePropertiesModifier.CG_DIRECTORY));
		// The classes are placed in a package named after the directory, with '-' replaced by '_';
		// Forward and the base Screen do not appear as classes there.
		assertEquals(Arrays.asList("Calculator", "Display"), names(element(demo, "Package", dir.getFileName().toString().replace("-", "_")), "Class"));
		assertTrue(names(demo, "Component").contains("calc_appComponent"));
		assertTrue(names(demo, "Stereotype").contains(Messages.EclipseProjectToRhapsodyModelExporter_19));
	}

	@Test
	void classesExportedAsExternalGetNoGenerationDirectory() throws Exception {
		// Together with the C file, this checks that the Java modifier lists only the .java
		// source.
		Files.writeString(dir.resolve("Tool.java"), "public class Tool extends Base {\n}\n");
		Files.writeString(dir.resolve("tool.c"), "struct tool { int x; };\n");
		IRPConfiguration configuration = newComponentsConfiguration("tool");
		RePropertiesModifier modifier = modifier(new JavaRePropertiesModifier(), configuration, "JavaProject", true);
		modifier.modify();
		modifier.postModify();

		assertEquals(dir.resolve("Tool.java").toString(), configuration.getPropertyValue(RePropertiesModifier.RE_FILES));
		// Exporting as external sets this flag to "True", and the generation directory then stays
		// empty.
		assertEquals("True", configuration.getPropertyValue(RePropertiesModifier.RE_AS_EXTERNAL));
		assertEquals("", configuration.getPropertyValue(RePropertiesModifier.CG_DIRECTORY));
	}

	@Test
	void projectsThatReferenceEachOtherAreCollectedOnceEach() throws Exception {
		IProject[] referencedByA = new IProject[1];
		// The answer for a is a function reading the array, so the cycle a→b→a can be closed once
		// b exists.
		IProject a = Stubs.stub(IProject.class, "getType", IResource.PROJECT, "getReferencedProjects", (Function<Object[], Object>) args -> referencedByA);
		IProject b = Stubs.stub(IProject.class, "getType", IResource.PROJECT, "getReferencedProjects", new IProject[] { a });
		referencedByA[0] = b;
		EclipseProjectToRhapsodyModelExporter exporter = new EclipseProjectToRhapsodyModelExporter();
		exporter.setSelectedResources(Arrays.<IResource>asList(a));
		exporter.setExportReferencedProjects(true);
		Method collect = EclipseProjectToRhapsodyModelExporter.class.getDeclaredMethod("collectProjectsToExport");
		collect.setAccessible(true);
		// The method is private, so it is called by reflection.
		List<?> projects = (List<?>) collect.invoke(exporter);
		// The collection ends despite the cycle, and each project appears exactly once.
		assertEquals(2, projects.size());
		assertTrue(projects.containsAll(Arrays.asList(a, b)));
	}

	@Test
	void everyTextHasAValue() throws Exception {
		for (Field field : Messages.class.getFields()) {
			String value = (String) field.get(null);
			// A key that has no text in the messages file shows up with Eclipse NLS's "NLS missing
			// message" prefix.
			assertTrue(value != null && !value.startsWith("NLS missing message"), field.getName());
		}
	}

	@Test
	void theFirstAcceptingProviderAnswersAndItsTypePicksTheModifier() throws Exception {
		ProjectManagementPlugin plugin = plugin();
		IProject project = Stubs.stub(IProject.class);

		ProjectDataProvider cpp = provider("C++", true);
		// The list order is a rejecting C provider, then two accepting ones; the lookup must
		// return cpp, the first provider that accepts, and not the Java one after it.
		providers(new ArrayList<ProjectDataProvider>(Arrays.asList(provider("C", false), cpp, provider("JavaProject", true))));
		assertSame(cpp, plugin.getProjectDataProvider(project));
		// The lookup also gives the chosen provider the project it asked about.
		assertSame(project, cpp.getProject());

		Method setModifier = EclipseProjectToRhapsodyModelExporter.class.getDeclaredMethod("setModifier", IRPConfiguration.class, IProject.class);
		setModifier.setAccessible(true);
		Field modifier = EclipseProjectToRhapsodyModelExporter.class.getDeclaredField("modifier");
		modifier.setAccessible(true);
		Object[][] choices = { { "C", CRePropertiesModifier.class }, { "C++", CppRePropertiesModifier.class },
				{ "JavaProject", JavaRePropertiesModifier.class }, { "WorkbenchKernel", null } };
		for (Object[] choice : choices) {
			// Each round leaves a single accepting provider, so that provider's type alone decides
			// the modifier.
			providers(new ArrayList<ProjectDataProvider>(Arrays.asList(provider((String) choice[0], true))));
			EclipseProjectToRhapsodyModelExporter exporter = new EclipseProjectToRhapsodyModelExporter();
			setModifier.invoke(exporter, demo.getActiveConfiguration(), project);
			Object chosen = modifier.get(exporter);
			assertEquals(choice[1], chosen == null ? null : chosen.getClass(), (String) choice[0]);
		}
	}

	@Test
	void theContributedProviderTypesEclipseProjectsByTheirNatures() throws Exception {
		Object token = new Object();
		// Builds a registry from this bundle's plugin.xml, read from the working directory, and
		// makes it the default so the providers are read from its extensions.
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		try (FileInputStream pluginXml = new FileInputStream("plugin.xml")) {
			String bundle = "com.torlavex.rhapsody.wfi.projectManagement";
			registry.addContribution(pluginXml, new RegistryContributor(bundle, bundle, null, null), false, "plugin.xml", null, token);
		}
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		// With the list cleared, the next lookup loads the providers from that registry.
		providers(null);
		ProjectManagementPlugin plugin = plugin();

		String cdt = "org.eclipse.cdt.core.", managed = "org.eclipse.cdt.managedbuilder.core.managedBuildNature";
		Object[][] cases = { { "C++", true, cdt + "cnature", cdt + "ccnature", managed }, { "C", false, cdt + "cnature" },
				{ "JavaProject", true, "org.eclipse.jdt.core.javanature" }, { null, false, "com.torlavex.rhapsody.wfi.utils.rhapsodyNature" } };
		for (Object[] c : cases) {
			// The natures are the row's entries from the third one on, copied as a String[].
			IProjectDescription description = Stubs.stub(IProjectDescription.class, "getNatureIds", Arrays.copyOfRange(c, 2, c.length, String[].class));
			ProjectDataProvider provider = plugin.getProjectDataProvider(Stubs.stub(IProject.class, "getDescription", description));
			assertEquals(c[0], provider == null ? null : provider.getProjectType());
			assertEquals(c[1], provider != null && provider.isManagedProject(), String.valueOf(c[0]));
		}
	}

	/** The plugin as its start leaves it: with a provider manager. */
	private static ProjectManagementPlugin plugin() throws Exception {
		Field manager = ProjectManagementPlugin.class.getDeclaredField("m_pdpManager");
		manager.setAccessible(true);
		ProjectManagementPlugin plugin = new ProjectManagementPlugin();
		// The test does not run the plugin's start, so the manager is set here by reflection.
		manager.set(plugin, new ProjectDataProvidersManager());
		return plugin;
	}

	/** Sets the providers all managers keep; null makes the next lookup read them from the registry. */
	private static void providers(List<ProjectDataProvider> list) throws Exception {
		Field providers = ProjectDataProvidersManager.class.getDeclaredField("m_providers");
		providers.setAccessible(true);
		// The field is static, hence the null target; the new list applies to every manager.
		providers.set(null, list);
	}

	/**
	 * A provider whose answers ignore the project, apart from `accepts`; the fixed include path is
	 * the one the C++ test expects.
	 */
	private static ProjectDataProvider provider(final String type, final boolean accepts) {
		return new ProjectDataProvider() {
			public boolean accept(IProject project) {
				return accepts;
			}

			public String getProjectName(ILaunchConfiguration configuration) {
				return "";
			}

			public String getProjectType() {
				return type;
			}

			public String[] getIncludePaths() {
				return new String[] { "/usr/include" };
			}
		};
	}

	private static IRPModelElement element(IRPModelElement owner, String metaClass, String name) {
		// The collection is indexed from 1 to `getCount()`, so the loop runs inclusive; this
		// returns the first element with the name, or null.
		IRPCollection nested = owner.getNestedElementsByMetaClass(metaClass, 0);
		for (int i = 1; i <= nested.getCount(); i++)
			if (((IRPModelElement) nested.getItem(i)).getName().equals(name))
				return (IRPModelElement) nested.getItem(i);
		return null;
	}

	private static List<String> names(IRPModelElement owner, String metaClass) {
		List<String> names = new ArrayList<String>();
		// Names are collected in the collection's order, which the class-list assertion depends
		// on.
		IRPCollection nested = owner.getNestedElementsByMetaClass(metaClass, 1);
		for (int i = 1; i <= nested.getCount(); i++)
			names.add(((IRPModelElement) nested.getItem(i)).getName());
		return names;
	}
}
