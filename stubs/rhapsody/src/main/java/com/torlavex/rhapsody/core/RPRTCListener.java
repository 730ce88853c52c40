package com.torlavex.rhapsody.core;

/**
 * Stand-in for the application's base of a team-server (source control) integration. connect
 * registers the listener with the application, which calls these methods for the
 * configuration-management actions a user takes on a save unit (see StandInCommands).
 */
public abstract class RPRTCListener {
	private StandInApplication application;

	public void connect(IRPApplication app) {
		application = (StandInApplication) app;
		application.addRTCListener(this);
	}

	public void disconnect() {
		if (application != null)
			application.removeRTCListener(this);
		application = null;
	}

	public abstract String getId();

	public abstract String getFileUUID(String units);

	public abstract int onGetStatus(IRPUnit pUnit);

	public abstract boolean onLocateInPendingChanges(IRPUnit pUnit);

	public abstract boolean onLocateInRepositoryFiles(IRPUnit pUnit);

	public abstract boolean onLock(IRPUnit pUnit);

	public abstract boolean onUnlock(IRPUnit pUnit);

	public abstract boolean onShowHistory(IRPUnit pUnit);

	public abstract boolean onShowHistory(String path, String fileName);

	public abstract boolean onRefreshStatus();

	public abstract boolean afterUnitSave(IRPUnit pUnit);

	public abstract boolean afterSave();

	public abstract String executeCommand(IRPUnit pUnit, String command, String parameters);
}
