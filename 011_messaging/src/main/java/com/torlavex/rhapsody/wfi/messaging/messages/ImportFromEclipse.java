package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * Request to open the RE dialog for the specific eclipse project.
 * If the RE settings already exist for the project, they will get update from 
 * the specific Rhapsody project, its components and configurations. 
 */
public class ImportFromEclipse extends AbstractMessage {
	
	//fields names
	static public final String OPEN_RE_DIALOG = "openReDialog";
	/**
	 * Only public fields are registered, so these field names are the keys the message carries.
	 */
	static public final String RE_SETTINGS_UPDATED = "ReSettingsUpdated";
	static public final String IDE_PROJECT_NAME = "ideProjectName";
}
