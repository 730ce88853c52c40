package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates explicit creation of an IDE C/C++ project
 */
public class CreateProject extends AbstractMessage {

	//fields names (in decreasing significance)
	/** The new project language.*/
    static public final String LANG = "lang";
	
	/** The Rhapsody project name.*/
	static public final String RHP_PRJ = "rhpProject";
    
	/**
	 * The Rhapsody component name.
	 */
	static public final String RHP_CMP = "rhpComponent";

	/**
	 * The Rhapsody component ID.
	 */
	static public final String RHP_CMP_ID = "rhpComponentID";

	/**
	 * The Rhapsody configuration ID.
	 */
	static public final String RHP_CFG_ID = "rhpConfigurationID";

	/**
	 * The Rhapsody configuration name.
	 */
	static public final String RHP_CFG_NAME = "rhpConfigurationName";

}
