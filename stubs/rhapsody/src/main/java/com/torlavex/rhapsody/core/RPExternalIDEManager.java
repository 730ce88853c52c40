package com.torlavex.rhapsody.core;

/**
 * Stand-in for the application's base of an IDE that hosts it. connect registers the manager with
 * the application behind the registry; the application then calls these methods when it needs
 * the IDE (open a diagram or file, progress, messages; see StandInCommands).
 */
public abstract class RPExternalIDEManager {
	private StandInIDERegistry registry;

	public void connect(IRPExternalIDERegistry ideRegistry) {
		registry = (StandInIDERegistry) ideRegistry;
		registry.connect(this);
	}

	public void disconnect() {
		if (registry != null)
			registry.disconnect(this);
		registry = null;
	}

	public abstract void onIDETextMessage(String message);

	public abstract IRPAXViewCtrl getActiveView();

	public abstract void openDiagram(IRPDiagram diagram);

	public abstract void openDiagram(IRPDiagram diagram, String strAlias);

	public abstract void openHotFeatures();

	public abstract void openNewFeatures(IRPModelElement el);

	public abstract void refreshRequest();

	public abstract void activateView(IRPAXViewCtrl activeXViewCtrl);

	public abstract void closeDiagram(IRPDiagram diagram);

	public abstract void showBrowser(int show);

	public abstract void showStatusBarMessage(String msg);

	public abstract void openFile(String fileName);

	public abstract void onInvokeSearch(IRPModelElement el);

	public abstract void onNotifyMessage(String msg, IRPCollection collIn, IRPCollection collOut);

	public abstract void onShowInUnitView(IRPModelElement pElem);

	public abstract int createProgressTask(int appID, int taskID, String taskName, int numSteps, int cancelable);

	public abstract void finishProgressTask(int appID, int taskID);

	public abstract int isProgressTaskCanceled(int appID, int taskID);

	public abstract void progressTaskStep(int appID, int taskID, int stepSize);

	public abstract void setProcessSubTaskName(int appID, int taskID, String subTaskName);

	public abstract void progressTaskExecute(int appID, int taskID);

	public abstract void progressTaskEliminate(int appID, int taskID);
}
