package com.torlavex.rhapsody.core;

/**
 * A project open in the application, with its components and configurations.
 */
public interface IRPProject extends IRPPackage {
	void close();
	int isModifiedRecursive();
	void save();
	void saveAs(String NewFileName);
	void becomeActiveProject();
	IRPComponent getActiveComponent();
	IRPConfiguration getActiveConfiguration();
	IRPCollection getComponents();
	IRPComponent addComponent(String name);
	void setActiveComponent(String name);
	IRPCollection getAllStereotypes();
	/**
	 * The tests look elements up again by GUID to see the model's current state.
	 */
	IRPModelElement findElementByGUID(String GUID);
}
