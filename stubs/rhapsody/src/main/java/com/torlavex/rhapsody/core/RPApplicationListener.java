package com.torlavex.rhapsody.core;

/**
 * Stand-in for the application's listener base (a real installation supplies it with the native
 * half of the binding). connect registers the listener with the stand-in application, which then
 * calls these methods when a user's action happens (see StandInCommands). A callback returns true
 * when it has handled the event, so the application skips its own handling.
 */
public abstract class RPApplicationListener {
	private StandInApplication application;

	public void connect(IRPApplication app) {
		application = (StandInApplication) app;
		application.addListener(this);
	}

	public void disconnect() {
		if (application != null)
			application.removeListener(this);
		application = null;
	}

	public abstract String getId();

	public abstract boolean onDiagramOpen(IRPDiagram pDiagram);

	public abstract boolean beforeProjectClose(IRPProject pProject);

	public abstract boolean afterProjectClose(String bstrProjectName);

	public abstract boolean onFeaturesOpen(IRPModelElement pModelElement);

	public boolean afterAddElement(IRPModelElement pModelElement) {
		return false;
	}

	public boolean onDoubleClick(IRPModelElement pModelElement) {
		return false;
	}

	public boolean onSelectionChanged() {
		return false;
	}

	public boolean beforeApplicationClosed() {
		return false;
	}
}
