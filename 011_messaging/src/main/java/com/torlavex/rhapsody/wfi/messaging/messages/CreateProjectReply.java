package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message is sent from IDE when creation of an IDE C/C++ project ended.   
 */
public class CreateProjectReply extends AbstractMessage {

	//fields names (in decreasing significance)
	/** The IDE name.*/
    static public final String IDE = "ide";
	
	/** The IDE project name.*/
	static public final String IDE_PRJ = "ideProject";
    
	/**
	 * The IDE workspace.
	 */
	static public final String IDE_WORKSPACE = "ideWorkspace";

	/**
	 * The IDE project full path (by order: drive letter, father folders, project).
	 */
	static public final String IDE_FULL_PROJECT_PATH = "ideProjectPath";

	/**
	 * The Rhapsody component ID.
	 */
	static public final String RHP_CMP_ID = "rhpComponentID";

	/**
	 * The Rhapsody configuration ID.
	 */
	static public final String RHP_CFG_ID = "rhpConfigurationID";

	/**
	 * The IDE project type - 0 - undefined, 1 - make, 2 - managed (e.g., Standard Make-File or C/C++ Managed Make).
	 */
	static public final String IDE_PRJ_TYPE = "ideProjectType";

	/**
	 * The IDE sub-folder of the project where files should be generated to.
	 */
	static public String IDE_PRJ_SRC_FOLDER = "ideProjectSrcFolder";

}
