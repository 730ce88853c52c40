package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates to an IDE to create an Eclipse C/C++ project that corresponds
 * to a Rhapsody model.
 */
public class RhpConfigInfo extends AbstractMessage {

	//fields names (in decreasing significance)
	/** The new project language (C, C++).*/
    static public final String LANG = "lang";
	
	/**
	 * The GUID of the configuration in Rhapsody.
	 */
	static public final String RHP_GUID = "rhpConfigGUID";
    
	/**
	 * The project name in Rhapsody.
	 */
	static public final String RHP_PRJ_NAME = "rhpProjectName";

	/**
	 * The component name in Rhapsody.
	 */
	static public final String RHP_CMP_NAME = "rhpComponentName";

	/**
	 * The configuration name in Rhapsody.
	 */
	static public final String RHP_CFG_NAME = "rhpConfigName";

	/**
	 * The base IDE project name which we build C/C++ environment for.
	 */
	static public final String IDE_PRJ_NAME = "ideProjectName";

	/**
	 * The IDE project include path symbols ('symbol, value; symbol, value').
	 */
	static public final String IDE_PRJ_INCLUDE_PATH_SYMBOLS = "ideIncludePathSymbols";
	
	/**
	 * The IDE project build command.
	 */
	static public final String IDE_PRJ_BUILD_COMMAND = "ideBuildCommand";
	
	/**
	 * The IDE project build arguments.
	 */
	static public final String IDE_PRJ_BUILD_ARGUMENTS = "ideBuildArguments";
	
	/**
	 * The IDE project binary parser id.
	 */
	static public final String IDE_PRJ_BINARY_PARSER_ID = "ideBinaryParser";
	
	/**
	 * The additional path to use for running from Rhapsody - $PATH$ or $LIBPATH$ tags
	 */
	static public final String RHP_ADDITIONAL_PATH = "additionalPath";
	
	/**
	 * Compiler flags: "flag value; flag value; flag".
	 */
	static public final String IDE_COMPILER_FLAGS = "ideCompilerFlags";
	
	/**
	 * Linker flags: "flag value; flag value; flag".
	 */
	static public final String IDE_LINKER_FLAGS = "ideLinkerFlags";
	
    /**
	 * Preprocessor definitions: "symbol value; symbol value; symbol".
	 */
	static public final String IDE_PREPROCESSOR_DEFINED_SYMBOLS = "idePrepDefSymbols";
	
    /**
	 * Include directories: "path; path".
	 */
	static public final String IDE_INCLUDE_DIRECTORIES = "ideIncludeDirectories";
	
    /**
	 * External libraries: "lib_name; lib_name".
	 */
	static public final String IDE_LIBRARIES = "ideLibraries";

    /**
	 * User defined environment variables: "var_name var_value; var_name var_value".
	 */
	static public final String IDE_USER_VARIABLES = "ideUserVariables";

	/**
	 * User defined Linker Command
	 */
	static public final String IDE_LINK_COMMAND = "ideLinkCommand";

	/**
	 * Indicator - Update build settings. Is used for VS plug-in
	 */
	static public final String IDE_UPDATE_BUILD_SETTINGS = "ideUpdateBuildSettings";
	
	/**
	 * The project class path for Java
	 */
	static public final String IDE_JAVA_CLASSPATH = "ideJavaClassPath";

	/**
	 * The Java Rhapsody classpath
	 */
	static public final String RHP_CLASSPATH = "rhpClassPath";
	
	/**
	 * The Java Rhapsody source path
	 */
	static public final String RHP_SOURCEPATH = "rhpSourcePath";
	
	/**
	 * The Rhapsody path
	 */
	static public final String RHP_PATH = "rhpPath";
	
	// the GUIDs of the depended configurations, between INSTRUMENTATION component and the current component
		static public final String RHP_DEPENDED_CONFIGS_IDS= "dependedConfigsIDs";
}
