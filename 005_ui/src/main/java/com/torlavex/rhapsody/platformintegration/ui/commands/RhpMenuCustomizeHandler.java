/*
 * Builds a Customize submenu under the Tools menu from the helper names the application reports,
 * and runs the helper the user picks. updateHelperMenu looks up the submenu, loads icons and
 * registers a listener for the fixed Customize entry. updateCustomizeMenu fetches the helper list
 * and keeps one show-listener per name in menuMap. Every entry is bound to the same command, so
 * execute works out which entry was clicked from the menu item text in the trigger. All state is
 * static and shared by every instance.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.platformintegration.ui.PlatformIntegrationPlugin;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.menus.CommandContributionItem;

public class RhpMenuCustomizeHandler extends AbstractHandler {
	/**
	 * Cached menu managers, stay null until updateHelperMenu finds them through the main window
	 * menu, then the Tools menu, then its Customize submenu.
	 */
	static IMenuManager menu_Main = null;
	static IMenuManager menu_Tools = null;
	static IMenuManager menu_Customize = null;
	/**
	 * Holds the most recently created show-listener and is overwritten each time; registered
	 * helper listeners are tracked in menuMap, not here.
	 */
	static IMenuListener listener = null;
	/**
	 * Helper name to the listener that adds its item, so each name is registered once and its
	 * listener can be removed when the name leaves the application's list.
	 */
	static Map <String, IMenuListener> menuMap = new HashMap<String, IMenuListener>(); 
	/**
	 * Set by setIcons; an icon keeps its previous value, null at first, if its URL cannot be
	 * built.
	 */
	static ImageDescriptor helperIcon,  menuIcon;


	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The trigger text holds the clicked item as MenuItem {label}; the label starts 10
		// characters after the marker, the length of "MenuItem {", and ends at the next brace, so
		// "...MenuItem {Build}..." yields Build.
		String triggeredButton = event.getTrigger().toString();
		int begin = triggeredButton.lastIndexOf("MenuItem {");
		if (begin > 0)
		{
			triggeredButton = triggeredButton.substring(begin + 10);
			triggeredButton = triggeredButton.substring(0, triggeredButton.indexOf('}'));
		}
		
		IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
		if (rhapsodyApplication == null){
			return null;
		}
		
		// Opens the application's helper dialog, then re-reads the helper list so the submenu
		// matches it afterwards.
		if (triggeredButton.equals("Customize")){
			rhapsodyApplication.executeCommand("RhpInvokeHelperDlg", null, null);
			updateCustomizeMenu();		
		} else if (triggeredButton.length() > 0) {
			IRPCollection collection = RhpCollectionManager.getCollection();
			// A null collection ends execution without running the helper.
			if (collection == null)
			{
				return null;
			}

			//collection to pass the name of the helper to run
			collection.setSize(1);
			// The collection is indexed from 1 here: size 1, with the helper name in slot 1.
			collection.setString(1, triggeredButton);
			rhapsodyApplication.executeCommand("RhpRunHelperCommand", collection, null);
			// Freed only after executeCommand returns, since the call reads the name from it.
			RhpCollectionManager.freeCollection(collection);
		}
		
		return null;
	}

	public static void updateHelperMenu(){
        // Lookup runs only while the submenu is unknown; each instanceof also acts as a null
        // check, so a missing window or menu leaves the later fields null.
        if (!(menu_Customize instanceof IMenuManager)){
        	WorkbenchWindow window = (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        	if (window instanceof WorkbenchWindow){
        		menu_Main = window.getMenuManager();
        	}
        	if (menu_Main instanceof IMenuManager){
        		menu_Tools = menu_Main.findMenuUsingPath("com.torlavex.rhapsody.platformIntegration.ui.Tools");
        	}
        	if (menu_Tools instanceof IMenuManager){
        		menu_Customize = menu_Tools.findMenuUsingPath("com.torlavex.rhapsody.platformIntegration.ui.Tools.Customize");
        	}        		
        	setIcons();
		}

		if (menu_Customize instanceof IMenuManager){
			// The placeholder gives the submenu an item before any listener runs;
			// setRemoveAllWhenShown clears it each time the menu opens, so its label is never
			// displayed.
			menu_Customize.add(new Action("never shown entry") {});
			menu_Customize.setRemoveAllWhenShown(true);
			// Re-adds the Customize entry and a separator on every opening. It is registered
			// before the helper listeners, so these items come first.
			listener = new IMenuListener() {				
				@Override
				public void menuAboutToShow(IMenuManager manager) {
					manager.add(new CommandContributionItem(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), 
							"my_id", 
							"com.torlavex.rhapsody.platformIntegration.ui.Customize", 
							Collections.emptyMap(),
							helperIcon, 
							null, 
							null, 
							"Customize", 
							null,
							null, 
							0));
					manager.add(new Separator());									
				}
			};
			menu_Customize.addMenuListener(listener);

			updateCustomizeMenu();
		}
	}
	
	public static void updateCustomizeMenu(){
			if (!(menu_Customize instanceof IMenuManager))
        	return;
			// The placeholder and remove-all flag are set again, so the submenu has an item even
			// when this runs without updateHelperMenu.
			menu_Customize.add(new Action("never shown entry") { });
	        menu_Customize.setRemoveAllWhenShown(true);
			IRPApplication rhapsodyApplication = RhapsodyAppManager.getRhapsodyApplication();
			if (rhapsodyApplication == null){
				return;
			}
			IRPCollection collection = RhpCollectionManager.getCollection();
			// The application fills the collection with helper names; non-String and empty entries
			// are skipped below.
			rhapsodyApplication.executeCommand("RhpGetHelpersList", null, collection);
			List helpersList = collection.toList();
			RhpCollectionManager.freeCollection(collection);
			for (int i = 0; i < helpersList.size(); i++){
				if ((helpersList.get(i) instanceof String) && (((String)helpersList.get(i)).length() > 0) ) {
					final String menuItemString = (String)helpersList.get(i);
					if (!menuMap.containsKey(menuItemString)) {
						// Each new helper gets its own listener, because remove-all-when-shown
						// clears items on every opening. The helper name is used as both label and
						// tooltip, and execute parses that label back out.
						listener = new IMenuListener() {
							@Override
							public void menuAboutToShow(IMenuManager manager) {
								manager.add(new CommandContributionItem(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), 
										"my_id2", 
										"com.torlavex.rhapsody.platformIntegration.ui.Customize", 
										Collections.emptyMap(),
										menuIcon, 
										null, 
										null, 
										menuItemString, 
										null, 
										menuItemString, 
										0));										
							}
						};
						menu_Customize.addMenuListener(listener);
						menuMap.put(menuItemString, listener);
					}
				}
			}
			
			//Check if a menu item was deleted from the popup menu
			if (menuMap.size() > helpersList.size()){
				// Pruning runs only when the map holds more names than the list. With map {A, B,
				// C} and list [A, C], 3 > 2, so B's listener is removed; a Customize key is never
				// removed.
				for (Iterator i = menuMap.entrySet().iterator(); i.hasNext();){
					Map.Entry map = (Entry) i.next();
					if (!helpersList.contains(map.getKey()) && (!((String)map.getKey()).equals("Customize"))){
					    menu_Customize.removeMenuListener((IMenuListener)map.getValue());
					    // Removing through the iterator keeps the iteration valid while the map
					    // shrinks.
					    i.remove();
					}
				}
			}
			// Forces the submenu to refresh after listeners were added or removed.
			menu_Customize.update(true);
	}

	
	/**
	 * Resolves both icon paths against the plugin bundle's root entry; a malformed URL only prints
	 * its stack trace.
	 */
	static void setIcons(){
		try {
			URL url = PlatformIntegrationPlugin.getDefault().getBundle().getEntry("/");
			helperIcon = ImageDescriptor.createFromURL(new URL(url, "icons/rhapsody.ico"));
			menuIcon = ImageDescriptor.createFromURL(new URL(url, "icons/tool.gif"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
