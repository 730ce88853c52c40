/*
 * Owns the single application object in a static field, which loadRhapsodyApplication creates or
 * getRhapsodyApplication attaches to, whichever runs first while the field is null. Quitting saves
 * the active project name to plugin preferences, disconnects both listener holders, quits the
 * application and clears the field so a later load or get starts anew.
 */
package com.torlavex.rhapsody.wfi.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.RhapsodyAppServer;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.BundleException;

public class RhapsodyAppManager
{
	private static IRPApplication RhapApp = null;

	public static void quitRhapsodyApplication()
	{
		// Saves the active project's name to preferences
		if (RhapApp != null)
		{
			IRPProject activeProject = RhapApp.activeProject();
			
			if (activeProject != null){
				final String projectName = activeProject.getName();
				Preferences prefs = Activator.getDefault().getPluginPreferences();
				prefs.setValue("ActiveProject", projectName);
			}
			
			// Disconnects all listeners
			RPAbsEclipseIDEManager.onRhapsodyExit();
			RPAbsApplicationListener.onRhapsodyExit();
			// Both listener holders are disconnected before the application quits, and clearing
			// the field afterwards lets the next load or get obtain a fresh application.
			RhapApp.quit();
			RhapApp = null;
		}
	}
	
	
	private static void showFixInstallationErrorMessage()
	{
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		MessageBox dialog = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
		String msg = "If you have installed Rhapsody,\nyou may need to register the Rhapsody COM Server.\n\n" +
		"1. Close Eclipse\n" +
		"2. Open command prompt and navigate to\nthe installation folder for Rhapsody.\n" +
		"3. Run command \"regsvr32 RhapsodyServer.dll\"\n" +
		"4. Restart Eclipse";
		dialog.setText( "Rhapsody" );
		dialog.setMessage( msg );
		dialog.open();
	}
	
	public static IRPApplication loadRhapsodyApplication() throws BundleException
	{
		if(RhapApp == null) {
			try {
				// Interface release is switched off before creation and collection caching after
				// it, then the IDE manager is connected to the new application.
				RhapsodyAppServer.setReleaseInterfacesOnGBMode(false);
				RhapApp = RhapsodyAppServer.createRhapsodyApplicationDllServer();
				RhapsodyAppServer.setCollectionCachingMode(false);
				RPAbsEclipseIDEManager.onRhapsodyCreation(RhapApp);
			}
			catch( RuntimeException re ) {			
				re.printStackTrace();
				// A failure after the field was set, or one whose message starts with the given
				// prefix, is only printed, and the method returns the field as it stands, which
				// may still be null.
				if (RhapApp == null && !re.getMessage().startsWith("Can't retrieve IRPApplication")) {
					Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
					MessageBox dialog = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_ERROR);
					dialog.setText("Rhapsody");
					String msg = "Rhapsody installation not found.\n\n" +
							"Rhapsody plug-in features will not be available.\n\n" +
							"Please check to make sure that Rhapsody is installed\n" +
							"before trying to use Rhapsody Eclipse plug-in.\n\n";
					String exceptionMsg = re.getMessage(); 
					// Appends the exception text only when it is not empty.
					if (exceptionMsg.compareTo("") != 0 ) {
						msg += "Exception:\t" + exceptionMsg;
					}
					msg += "\n\nWould you like more information on\nhow to correct this problem?";
					dialog.setMessage( msg );
					if( dialog.open() == SWT.YES )
						showFixInstallationErrorMessage();
					// The bundle exception is thrown whichever button is pressed, after the
					// optional help dialog has closed.
					throw new BundleException("Could not load Rhapsody Plugin");
				}
			}
		}
		return RhapApp;
	}

	public static IRPApplication getRhapsodyApplication()
	{
		// Attaches to an already running application instead of creating one and shows no dialog;
		// while the result stays null, each call tries again.
		if(RhapApp == null) {
			RhapsodyAppServer.setReleaseInterfacesOnGBMode(false);
			RhapApp = RhapsodyAppServer.getActiveRhapsodyApplication();
		}
		
		return RhapApp;
	}

	// Quits Rhapsody when this manager is finalized
	protected void finalize()
	{
		quitRhapsodyApplication();
	}
}
