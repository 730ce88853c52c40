package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message send by the IDEs on target launch in debug mode
 */

public class TargetDebugLaunchNotification extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The target server
	 */
	static public final String TARGET_SERVER = "targetServer";	
	/**
	 * The current IDE's RhpConfigId
	 */
	static public final String RHP_CFG_ID = "rhpConfigurationID";

}
