package com.torlavex.rhapsody.core;

/**
 * A view of the application embedded in the IDE; it takes the same commands as the application.
 */
public interface IRPAXViewCtrl {
	/**
	 * Takes the same parameter and error collections as IRPApplication.executeCommand.
	 */
	void executeCommand(String command, IRPCollection parameters, IRPCollection errors);
}
