/*
 * Lists what every model element exposes: name, GUID and display name, properties read plainly or
 * under conditions, tags, its owner, project and save unit, nested elements optionally filtered by
 * metaclass, and actions in the browser.
 */
package com.torlavex.rhapsody.core;

/**
 * Any element of the model: names, properties, tags, owner and nested elements.
 */
public interface IRPModelElement {
	String getName();
	String getGUID();
	String getDisplayName();
	String getPropertyValue(String p_Name);
	String getPropertyValueConditional(String p_Name, IRPCollection p_GlobalCollection, IRPCollection p_LocalCollection);
	void setPropertyValue(String p_NewName, String p_NewxVal);
	IRPUnit getSaveUnit();
	IRPModelElement getOwner();
	IRPProject getProject();
	IRPCollection getNestedElements();
	/**
	 * sorted is an int flag rather than a boolean; TableColumnTest passes 0.
	 */
	IRPCollection getNestedElementsByMetaClass(String p_strMetaClass, int sorted);
	String getMetaClass();
	IRPTag getTag(String p_bstrName);
	String getIconFileName();
	String getOverlayIconFileName();
	int locateInBrowser();
	void highLightElement();
	void setName(String p_NewVal);
	void setStereotype(IRPStereotype p_NewVal);
	String getFullPathNameIn();
	String getFullPathName();
}
