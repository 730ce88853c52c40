package com.torlavex.rhapsody.core;

/**
 * Stand-in for the application's base of the output-window events. connect registers with the
 * application behind the pane manager, which then tells the IDE about its output tabs and their
 * content (see StandInCommands).
 */
public abstract class RPowPaneMgrEvents {
	private StandInPaneManager paneManager;

	public void connect(IRPowPaneMgr mgr) {
		paneManager = (StandInPaneManager) mgr;
		paneManager.connect(this);
	}

	public void disconnect() {
		if (paneManager != null)
			paneManager.disconnect(this);
		paneManager = null;
	}

	public abstract void addTab(int typeID, int subTypeID, String tabTitle);

	public abstract void addPaneWnd(int typeID, int subTypeID, String afterObjID);

	public abstract void addListElement(String objectID, int row, int cols, String value);

	public abstract void addTextContent(String tabObjID, String text);

	public abstract void clearListContent(String objectID);

	public abstract void clearTextContent(String tabObjID);

	public abstract void closePaneWnd(String objectID);

	public abstract void setPaneWndTitle(String objectID, String titleText);

	public abstract void showPaneWnd(String objectID);
}
