package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message indicates to an IDE that a Rhapsody project was modified/synchronized. After processing this
 * message the IDE triggers another message (RhpConfigInfoRequest).
 */
public class ConnectProject extends AbstractMessage {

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
	 * The Rhapsody base configuration name.
	 */
	static public final String RHP_BASE_CFG = "rhpBaseConfig";
	
	/**
	 * The IDE project name which we build C/C++ environment for.
	 */
	static public final String IDE_PRJ = "ideProject";

	/**
	 * The IDE folder (src for Eclipse; root for VS.NET) which we generate code to. 
	 */
	static public final String IDE_SOURCE_PATH = "ideSourcePath";

}
