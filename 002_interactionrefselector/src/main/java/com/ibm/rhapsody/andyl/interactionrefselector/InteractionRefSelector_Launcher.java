package com.ibm.rhapsody.andyl.interactionrefselector;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RPUserPlugin;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class InteractionRefSelector_Launcher extends RPUserPlugin {

	static IRPApplication rpApp;
	static IRPProject rpy;
	static IRPModelElement selection;
	static boolean runAsPlugin = false;
	static boolean isListener = false;

	/**
	 * This launcher executes Plugin's Go() method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		rpApp = RhapsodyAppServer.getActiveRhapsodyApplication();
		rpy = rpApp.activeProject();
		go(false);
	}

	/**
	 * Sets the Nimbus look and feel when it is installed, falling back to the Windows one if that
	 * fails, then builds the GUI on the Swing event thread.
	 */
	public static void go(boolean connectAsListener) {
		/** Look and Feel Stuff Below. Optional XXX: */
		try {
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (Exception e) {
			try {
				// Fall back to the Windows look and feel
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (Exception e2) {
				// do nothing
			}
		}
		// If you need to instantiate more than one class, you must launch each one in
		// a separate
		// javax.swing.SwingUtilities.invokeLater() statement or they will block one
		// another
		// The flags are taken when go is called, so a menu call right after the plugin load
		// cannot change the listener the load asked for.
		final boolean listener = isListener, plugin = runAsPlugin;
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new InteractionRefSelector_Gui(listener, rpApp, plugin);
				return;
			}
		});

	}

	/**
	 * A menu launch opens the window at once and does not connect a second listener; isListener is
	 * false here whatever go is passed.
	 */
	public void OnMenuItemSelect(String menuItem) {
		// Build the GUI When Plugin is instantiated via menu or plugin list
		runAsPlugin = true;
		isListener = false;
		go(true); // Nothing requires being a listener here, we've got a listener connection
					// already.
	}

	public void OnTrigger(String trigger) {
		// DO NOTHING
	}

	public boolean RhpPluginCleanup() {
		return false;
	}

	public void RhpPluginFinalCleanup() {
	}

	/**
	 * At plugin load a listener GUI is created and connected to Rhapsody, with no window until an
	 * interaction occurrence's features are opened.
	 */
	public void RhpPluginInit(IRPApplication rpyApplication) {
		runAsPlugin = true;
		isListener = true;
		rpApp = rpyApplication;
		go(true);
	}

	public void RhpPluginInvokeItem() {
	}

	public void InvokeSpellCheckerSetDictionariesDir(String s) {
	}

	public void InvokeSpellCheckerSetLanguage(String s) {
	}

	public void InvokeSpellCheckerSetDictionariesDir() {
	}

}
