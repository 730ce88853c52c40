package com.torlavex.rhapsody.core;

/**
 * Stand-in for the application's user plug-in base. The application instantiates the plug-in
 * class, calls RhpPluginInit with itself, OnMenuItemSelect for the plug-in's menu command and the
 * two cleanups when it unloads the plug-in (StandInPluginHost plays this part).
 */
public abstract class RPUserPlugin {
	public abstract void RhpPluginInit(IRPApplication rpyApplication);

	public abstract void RhpPluginInvokeItem();

	public abstract void OnMenuItemSelect(String menuItem);

	public abstract void OnTrigger(String trigger);

	public abstract boolean RhpPluginCleanup();

	public abstract void RhpPluginFinalCleanup();

	public abstract void InvokeSpellCheckerSetDictionariesDir(String dir);

	public abstract void InvokeSpellCheckerSetLanguage(String language);

	public abstract void InvokeSpellCheckerSetDictionariesDir();
}
