/*
 * Wraps a native model-element handle and exposes the IRPModelElement operations as Java methods.
 * Each public method is a thin forwarder: it turns any wrapper arguments into long handles,
 * appends this object's own m_COMInterface as the last argument, and calls a protected native
 * method with the same name plus a Native suffix. The class keeps no Java-side state of its own,
 * so every getter asks the native side afresh and every setter acts on it directly. The only state
 * involved is the handle inherited from RPInterface, which the constructor hands up.
 */
package com.torlavex.rhapsody.core;

/**
 * Each interface-typed parameter is unwrapped by casting it to one concrete wrapper class:
 * RPModelElement, RPRelation, RPStereotype, RPCollection, RPTag, RPDiagram, RPDependency or
 * RPTemplateInstantiation. A caller passing some other implementation of those interfaces
 * therefore gets a ClassCastException before any native call. A null argument never reaches the
 * cast, because it is sent as handle 0.
 */
public class RPModelElement extends RPInterface 
									  implements IRPModelElement{


						 /**
						  * The handle is passed to RPInterface without any check, so a value of 0
						  * is stored as given and later forwarded to every native method.
						  */
						 public RPModelElement( long p_COMInterface){
						 	super( p_COMInterface);
						 }
/**
 * Both relation arguments are unwrapped through RPRelation, not RPModelElement. p_className goes
 * through as a Java string, null included, and the returned wrapper comes straight from the native
 * call.
 */
public IRPAssociationClass addAssociation( IRPRelation p_associating,
			 IRPRelation p_associated, String p_className) {
	// Argument order follows the native signature: associating handle, associated handle, class
	// name, then this element's handle.
	return addAssociationNative( ( p_associating == null? 0 : ((RPRelation)p_associating).m_COMInterface), ( p_associated == null? 0 : ((RPRelation)p_associated).m_COMInterface), p_className, m_COMInterface);
}
/**
 * The last parameter reuses the field name m_COMInterface and so shadows the field inside the
 * declaration. Every forwarder in this class passes the field itself there, which makes the
 * receiver an explicit argument of each native method.
 */
protected native IRPAssociationClass addAssociationNative( long p_associating,
			long p_associated, String p_className, long m_COMInterface);
/**
 * Unlike addDependencyTo, this takes two strings rather than a wrapper. Both go to the native side
 * as given, so resolving them, and handling a string that matches nothing, is left entirely to
 * native code.
 */
public IRPDependency addDependency( String p_NameOfDependecy,
			String p_NameOfTheModelElementThatYouDependOn)  {
	return addDependencyNative( p_NameOfDependecy, p_NameOfTheModelElementThatYouDependOn, m_COMInterface);
}
protected native IRPDependency addDependencyNative( String p_NameOfDependecy,
			String p_NameOfTheModelElementThatYouDependOn, long m_COMInterface);
/**
 * Both ends are unwrapped the same way. For example, addDependencyBetween(null, b) sends 0 for the
 * source, b's handle for the target, and this element's handle last.
 */
public IRPDependency addDependencyBetween( IRPModelElement p_pMEDependFrom,
			 IRPModelElement p_pMEDependTo)  {
	return addDependencyBetweenNative( ( p_pMEDependFrom == null? 0 : ((RPModelElement)p_pMEDependFrom).m_COMInterface), ( p_pMEDependTo == null? 0 : ((RPModelElement)p_pMEDependTo).m_COMInterface), m_COMInterface);
}
protected native IRPDependency addDependencyBetweenNative( long p_pMEDependFrom,
			long p_pMEDependTo, long m_COMInterface);
/**
 * The single-target form: apart from the target handle, this element's handle is the only other
 * input. addDependencyBetween instead passes the receiver alongside two explicit ends.
 */
public IRPDependency addDependencyTo( IRPModelElement p_pMEDependTo)  {
	return addDependencyToNative( ( p_pMEDependTo == null? 0 : ((RPModelElement)p_pMEDependTo).m_COMInterface), m_COMInterface);
}
protected native IRPDependency addDependencyToNative( long p_pMEDependTo, long m_COMInterface);
/**
 * Four wrapper arguments are unwrapped independently: the relation through RPRelation and the
 * other three through RPModelElement. Any of them may be null; for example, passing only a target
 * sends (targetHandle, 0, 0, 0, thisHandle).
 */
public IRPLink addLinkToElement( IRPModelElement p_pTarget,
			 IRPRelation p_pRelationToUse, IRPModelElement p_pMEEndInstance,
			 IRPModelElement p_pMEEndMetaClass)  {
	return addLinkToElementNative( ( p_pTarget == null? 0 : ((RPModelElement)p_pTarget).m_COMInterface), ( p_pRelationToUse == null? 0 : ((RPRelation)p_pRelationToUse).m_COMInterface), ( p_pMEEndInstance == null? 0 : ((RPModelElement)p_pMEEndInstance).m_COMInterface), ( p_pMEEndMetaClass == null? 0 : ((RPModelElement)p_pMEEndMetaClass).m_COMInterface), m_COMInterface);
}
protected native IRPLink addLinkToElementNative( long p_pTarget,
			long p_pRelationToUse, long p_pMEEndInstance,
			long p_pMEEndMetaClass, long m_COMInterface);
/**
 * Both strings pass through unchanged. The result is typed as IRPModelElement, so a caller needing
 * a more specific interface must cast it.
 */
public IRPModelElement addNewAggr( String p_ElementType,
			String p_bstrName)  {
	return addNewAggrNative( p_ElementType, p_bstrName, m_COMInterface);
}
protected native IRPModelElement addNewAggrNative( String p_ElementType,
			String p_bstrName, long m_COMInterface);
/**
 * Category, name and type are passed in that order with no Java-side checks, so null or empty
 * strings reach the native side unchanged. The method returns nothing to confirm the addition;
 * removeProperty takes only a name.
 */
public void addProperty( String p_Category, String p_Name,
			String p_Type)  {
	addPropertyNative( p_Category, p_Name, p_Type, m_COMInterface);
}
protected native void addPropertyNative( String p_Category, String p_Name,
			String p_Type, long m_COMInterface);
/**
 * Counterpart of removeRedefines, with the current set read back through getRedefines. The
 * argument is unwrapped via RPModelElement.
 */
public void addRedefines( IRPModelElement p_pME)  {
	addRedefinesNative( ( p_pME == null? 0 : ((RPModelElement)p_pME).m_COMInterface), m_COMInterface);
}
protected native void addRedefinesNative( long p_pME, long m_COMInterface);
/**
 * Works like addDependencyTo but also sends p_URI as a plain string, which the Java code does not
 * parse or check.
 */
public IRPDependency addRemoteDependencyTo( IRPModelElement p_pMEDependTo,
			String p_URI)  {
	return addRemoteDependencyToNative( ( p_pMEDependTo == null? 0 : ((RPModelElement)p_pMEDependTo).m_COMInterface), p_URI, m_COMInterface);
}
protected native IRPDependency addRemoteDependencyToNative( long p_pMEDependTo,
			String p_URI, long m_COMInterface);
/**
 * Takes an existing stereotype wrapper, unwrapped through RPStereotype. By contrast, addStereotype
 * sends a name and a metaclass string and receives a stereotype wrapper back.
 */
public void addSpecificStereotype( IRPStereotype p_Stereotype)  {
	addSpecificStereotypeNative( ( p_Stereotype == null? 0 : ((RPStereotype)p_Stereotype).m_COMInterface), m_COMInterface);
}
protected native void addSpecificStereotypeNative( long p_Stereotype,
			long m_COMInterface);
public IRPStereotype addStereotype( String p_Name, String p_MetaClass)  {
	return addStereotypeNative( p_Name, p_MetaClass, m_COMInterface);
}
protected native IRPStereotype addStereotypeNative( String p_Name,
			String p_MetaClass, long m_COMInterface);
/**
 * The template argument is typed only as IRPModelElement and is unwrapped through RPModelElement,
 * so any RPModelElement instance passes the cast.
 */
public void becomeTemplateInstantiationOf( IRPModelElement p_pTP)  {
	becomeTemplateInstantiationOfNative( ( p_pTP == null? 0 : ((RPModelElement)p_pTP).m_COMInterface), m_COMInterface);
}
protected native void becomeTemplateInstantiationOfNative( long p_pTP,
			long m_COMInterface);
/**
 * The Java code does not reassign this object's handle here. The result is a separate wrapper
 * returned by the native call.
 */
public IRPModelElement changeTo( String p_MetaClass)  {
	return changeToNative( p_MetaClass, m_COMInterface);
}
protected native IRPModelElement changeToNative( String p_MetaClass, long m_COMInterface);
/**
 * Its two parameters make this an overload of Object.clone(), not an override. A null destination
 * parent is sent as handle 0.
 */
public IRPModelElement clone( String p_MetaClass, IRPModelElement p_destParent)  {
	return cloneNative( p_MetaClass, ( p_destParent == null? 0 : ((RPModelElement)p_destParent).m_COMInterface),
			 m_COMInterface);
}
protected native IRPModelElement cloneNative( String p_MetaClass,
			long p_destParent, long m_COMInterface);
/**
 * Both strings pass through unchanged. deleteOSLCLink takes the same pair, and getOSLCLinks reads
 * the current links back as a collection.
 */
public void createOSLCLink( String p_oslcMetaClass, String p_url)  {
	createOSLCLinkNative( p_oslcMetaClass, p_url, m_COMInterface);
}
protected native void createOSLCLinkNative( String p_oslcMetaClass, String p_url, long m_COMInterface);
/**
 * The argument must be an RPDependency instance, or the cast throws before the native call is
 * made.
 */
public void deleteDependency( IRPDependency p_Dependency)  {
	deleteDependencyNative( ( p_Dependency == null? 0 : ((RPDependency)p_Dependency).m_COMInterface), m_COMInterface);
}
protected native void deleteDependencyNative( long p_Dependency, long m_COMInterface);
/**
 * Nothing here clears m_COMInterface, so after this call the Java object still holds its handle
 * and later calls keep forwarding it.
 */
public void deleteFromProject()  {
	deleteFromProjectNative( m_COMInterface);
}
protected native void deleteFromProjectNative( long m_COMInterface);
public void deleteOSLCLink( String p_oslcMetaClass, String p_url)  {
	deleteOSLCLinkNative( p_oslcMetaClass, p_url, m_COMInterface);
}
protected native void deleteOSLCLinkNative( String p_oslcMetaClass,
			String p_url, long m_COMInterface);
/**
 * errorMessage and getErrorMessage each call their own native method, and the Java code does not
 * relate the two.
 */
public String errorMessage()  {
	return errorMessageNative( m_COMInterface);
}
protected native String errorMessageNative( long m_COMInterface);
/**
 * Returns a single IRPModelElement, as its return type shows, built from the name and type strings
 * sent as given.
 */
public IRPModelElement findElementsByFullName( String p_Name,
			String p_Type)  {
	return findElementsByFullNameNative( p_Name, p_Type, m_COMInterface);
}
protected native IRPModelElement findElementsByFullNameNative( String p_Name,
			String p_Type, long m_COMInterface);
/**
 * findNestedElement and findNestedElementRecursive take the same name and type pair and differ
 * only in which native method they call.
 */
public IRPModelElement findNestedElement( String p_Name, String p_Type)  {
	return findNestedElementNative( p_Name, p_Type, m_COMInterface);
}
protected native IRPModelElement findNestedElementNative( String p_Name,
			String p_Type, long m_COMInterface);
public IRPModelElement findNestedElementRecursive( java.lang.String p_name, java.lang.String p_type)  {
	return findNestedElementRecursiveNative( p_name, p_type, m_COMInterface);
}
protected native IRPModelElement findNestedElementRecursiveNative( java.lang.String p_name, java.lang.String p_type, long m_COMInterface);
/**
 * The returned collection is not kept by this class, so each call to this or getLocalTags goes to
 * the native side again.
 */
public IRPCollection getAllTags()  {
	return getAllTagsNative( m_COMInterface);
}
protected native IRPCollection getAllTagsNative( long m_COMInterface);
public IRPCollection getAnnotations()  {
	return getAnnotationsNative( m_COMInterface);
}
protected native IRPCollection getAnnotationsNative( long m_COMInterface);
public IRPCollection getAssociationClasses()  {
	return getAssociationClassesNative( m_COMInterface);
}
protected native IRPCollection getAssociationClassesNative( long m_COMInterface);
/**
 * Returns the byte array exactly as the native method hands it back; this class keeps no reference
 * to it.
 */
public byte[] getBinaryID()  {
	return getBinaryIDNative( m_COMInterface);
}
protected native byte[] getBinaryIDNative( long m_COMInterface);
public IRPCollection getConstraints()  {
	return getConstraintsNative( m_COMInterface);
}
protected native IRPCollection getConstraintsNative( long m_COMInterface);
public IRPCollection getConstraintsByHim()  {
	return getConstraintsByHimNative( m_COMInterface);
}
protected native IRPCollection getConstraintsByHimNative( long m_COMInterface);
public IRPCollection getControlledFiles()  {
	return getControlledFilesNative( m_COMInterface);
}
protected native IRPCollection getControlledFilesNative( long m_COMInterface);
public String getDecorationStyle()  {
	return getDecorationStyleNative( m_COMInterface);
}
protected native String getDecorationStyleNative( long m_COMInterface);
public IRPCollection getDependencies()  {
	return getDependenciesNative( m_COMInterface);
}
protected native IRPCollection getDependenciesNative( long m_COMInterface);
/**
 * There are four readers of the description: getDescription, getDescriptionHTML,
 * getDescriptionPlainText and getDescriptionRTF. Each calls its own native method, and the Java
 * side does no format conversion between them.
 */
public String getDescription()  {
	return getDescriptionNative( m_COMInterface);
}
protected native String getDescriptionNative( long m_COMInterface);
public String getDescriptionHTML()  {
	return getDescriptionHTMLNative( m_COMInterface);
}
protected native String getDescriptionHTMLNative( long m_COMInterface);
public String getDescriptionPlainText()  {
	return getDescriptionPlainTextNative( m_COMInterface);
}
protected native String getDescriptionPlainTextNative( long m_COMInterface);
public String getDescriptionRTF()  {
	return getDescriptionRTFNative( m_COMInterface);
}
protected native String getDescriptionRTFNative( long m_COMInterface);
public String getDisplayName()  {
	return getDisplayNameNative( m_COMInterface);
}
protected native String getDisplayNameNative( long m_COMInterface);
public String getDisplayNameRTF()  {
	return getDisplayNameRTFNative( m_COMInterface);
}
protected native String getDisplayNameRTFNative( long m_COMInterface);
public String getErrorMessage()  {
	return getErrorMessageNative( m_COMInterface);
}
protected native String getErrorMessageNative( long m_COMInterface);
/**
 * getFullPathName and getFullPathNameIn take no arguments and differ only in which native method
 * supplies the string.
 */
public String getFullPathName()  {
	return getFullPathNameNative( m_COMInterface);
}
protected native String getFullPathNameNative( long m_COMInterface);
public String getFullPathNameIn()  {
	return getFullPathNameInNative( m_COMInterface);
}
protected native String getFullPathNameInNative( long m_COMInterface);
public String getGUID()  {
	return getGUIDNative( m_COMInterface);
}
protected native String getGUIDNative( long m_COMInterface);
public IRPCollection getHyperLinks()  {
	return getHyperLinksNative( m_COMInterface);
}
protected native IRPCollection getHyperLinksNative( long m_COMInterface);
public String getIconFileName()  {
	return getIconFileNameNative( m_COMInterface);
}
protected native String getIconFileNameNative( long m_COMInterface);
public String getInterfaceName()  {
	return getInterfaceNameNative( m_COMInterface);
}
protected native String getInterfaceNameNative( long m_COMInterface);
/**
 * This getter, like the is and has methods further down, returns an int rather than a boolean. The
 * native value passes through untranslated, so callers compare it themselves.
 */
public int getIsExternal()  {
	return getIsExternalNative( m_COMInterface);
}
protected native int getIsExternalNative( long m_COMInterface);
/**
 * Sends a metaclass name and returns the native int as is. getMetaClass and
 * getUserDefinedMetaClass return names instead.
 */
public int getIsOfMetaClass( String p_MetaClass)  {
	return getIsOfMetaClassNative( p_MetaClass, m_COMInterface);
}
protected native int getIsOfMetaClassNative( String p_MetaClass,
			long m_COMInterface);
public int getIsShowDisplayName()  {
	return getIsShowDisplayNameNative( m_COMInterface);
}
protected native int getIsShowDisplayNameNative( long m_COMInterface);
public int getIsUnresolved()  {
	return getIsUnresolvedNative( m_COMInterface);
}
protected native int getIsUnresolvedNative( long m_COMInterface);
public IRPCollection getLocalTags()  {
	return getLocalTagsNative( m_COMInterface);
}
protected native IRPCollection getLocalTagsNative( long m_COMInterface);
public IRPDiagram getMainDiagram()  {
	return getMainDiagramNative( m_COMInterface);
}
protected native IRPDiagram getMainDiagramNative( long m_COMInterface);
public String getMetaClass()  {
	return getMetaClassNative( m_COMInterface);
}
protected native String getMetaClassNative( long m_COMInterface);
public String getName()  {
	return getNameNative( m_COMInterface);
}
protected native String getNameNative( long m_COMInterface);
public IRPCollection getNestedElements()  {
	return getNestedElementsNative( m_COMInterface);
}
protected native IRPCollection getNestedElementsNative( long m_COMInterface);
/**
 * The sorted parameter is an int, not a boolean, and is forwarded unchanged together with the
 * metaclass string.
 */
public IRPCollection getNestedElementsByMetaClass( String p_strMetaClass,
			int sorted)  {
	return getNestedElementsByMetaClassNative( p_strMetaClass, sorted, m_COMInterface);
}
protected native IRPCollection getNestedElementsByMetaClassNative( String p_strMetaClass,
			int sorted, long m_COMInterface);
public IRPCollection getNestedElementsRecursive()  {
	return getNestedElementsRecursiveNative( m_COMInterface);
}
protected native IRPCollection getNestedElementsRecursiveNative( long m_COMInterface);
public IRPStereotype getNewTermStereotype()  {
	return getNewTermStereotypeNative( m_COMInterface);
}
protected native IRPStereotype getNewTermStereotypeNative( long m_COMInterface);
public IRPCollection getOSLCLinks()  {
	return getOSLCLinksNative( m_COMInterface);
}
protected native IRPCollection getOSLCLinksNative( long m_COMInterface);
public IRPModelElement getOfTemplate()  {
	return getOfTemplateNative( m_COMInterface);
}
protected native IRPModelElement getOfTemplateNative( long m_COMInterface);
public String getOverlayIconFileName()  {
	return getOverlayIconFileNameNative( m_COMInterface);
}
protected native String getOverlayIconFileNameNative( long m_COMInterface);
/**
 * p_Usability is a plain int forwarded without range checks. The pattern variant below adds a name
 * and a second int, both also passed through untouched.
 */
public IRPCollection getOverriddenProperties( int p_Usability)  {
	return getOverriddenPropertiesNative( p_Usability, m_COMInterface);
}
protected native IRPCollection getOverriddenPropertiesNative( int p_Usability,
			long m_COMInterface);
public IRPCollection getOverriddenPropertiesByPattern( String p_Name,
			int p_Usability, int p_bIncludeUnspecified)  {
	return getOverriddenPropertiesByPatternNative( p_Name, p_Usability, p_bIncludeUnspecified, m_COMInterface);
}
protected native IRPCollection getOverriddenPropertiesByPatternNative( String p_Name,
			int p_Usability, int p_bIncludeUnspecified, long m_COMInterface);
public IRPCollection getOwnedDependencies()  {
	return getOwnedDependenciesNative( m_COMInterface);
}
protected native IRPCollection getOwnedDependenciesNative( long m_COMInterface);
public IRPModelElement getOwner()  {
	return getOwnerNative( m_COMInterface);
}
protected native IRPModelElement getOwnerNative( long m_COMInterface);
public IRPProject getProject()  {
	return getProjectNative( m_COMInterface);
}
protected native IRPProject getProjectNative( long m_COMInterface);
/**
 * getPropertyValue and getPropertyValueExplicit take the same name argument and differ only in the
 * native method they call.
 */
public String getPropertyValue( String p_Name)  {
	return getPropertyValueNative( p_Name, m_COMInterface);
}
protected native String getPropertyValueNative( String p_Name,
			long m_COMInterface);
/**
 * Either collection may be null and is sent as 0. For example, passing only a global collection
 * sends (name, globalHandle, 0, thisHandle). Both collections must be RPCollection instances.
 */
public String getPropertyValueConditional( String p_Name,
			IRPCollection p_GlobalCollection, IRPCollection p_LocalCollection)  {
	return getPropertyValueConditionalNative( p_Name, ( p_GlobalCollection == null? 0 : ((RPCollection)p_GlobalCollection).m_COMInterface), ( p_LocalCollection == null? 0 : ((RPCollection)p_LocalCollection).m_COMInterface), m_COMInterface);
}
protected native String getPropertyValueConditionalNative( String p_Name,
			long p_GlobalCollection, long p_LocalCollection, long m_COMInterface);
/**
 * Same unwrapping as getPropertyValueConditional, but the call is routed to a separate native
 * method.
 */
public String getPropertyValueConditionalExplicit( String p_Name,
			IRPCollection p_GlobalCollection, IRPCollection p_LocalCollection)  {
	return getPropertyValueConditionalExplicitNative( p_Name, ( p_GlobalCollection == null? 0 : ((RPCollection)p_GlobalCollection).m_COMInterface), ( p_LocalCollection == null? 0 : ((RPCollection)p_LocalCollection).m_COMInterface), m_COMInterface);
}
protected native String getPropertyValueConditionalExplicitNative( String p_Name,
			long p_GlobalCollection, long p_LocalCollection, long m_COMInterface);
public String getPropertyValueExplicit( String p_Name)  {
	return getPropertyValueExplicitNative( p_Name, m_COMInterface);
}
protected native String getPropertyValueExplicitNative( String p_Name,
			long m_COMInterface);
public IRPCollection getRedefines()  {
	return getRedefinesNative( m_COMInterface);
}
protected native IRPCollection getRedefinesNative( long m_COMInterface);
public IRPCollection getReferences()  {
	return getReferencesNative( m_COMInterface);
}
protected native IRPCollection getReferencesNative( long m_COMInterface);
public IRPCollection getRemoteDependencies()  {
	return getRemoteDependenciesNative( m_COMInterface);
}
protected native IRPCollection getRemoteDependenciesNative( long m_COMInterface);
public String getRemoteURI()  {
	return getRemoteURINative( m_COMInterface);
}
protected native String getRemoteURINative( long m_COMInterface);
/**
 * Read and written as a plain int, with setRequirementTraceabilityHandle as the matching setter;
 * no Java-side validation either way.
 */
public int getRequirementTraceabilityHandle()  {
	return getRequirementTraceabilityHandleNative( m_COMInterface);
}
protected native int getRequirementTraceabilityHandleNative( long m_COMInterface);
public String getRmmUrl()  {
	return getRmmUrlNative( m_COMInterface);
}
protected native String getRmmUrlNative( long m_COMInterface);
public IRPUnit getSaveUnit()  {
	return getSaveUnitNative( m_COMInterface);
}
protected native IRPUnit getSaveUnitNative( long m_COMInterface);
/**
 * Returns one stereotype wrapper, while getStereotypes returns a collection.
 */
public IRPStereotype getStereotype()  {
	return getStereotypeNative( m_COMInterface);
}
protected native IRPStereotype getStereotypeNative( long m_COMInterface);
public IRPCollection getStereotypes()  {
	return getStereotypesNative( m_COMInterface);
}
protected native IRPCollection getStereotypesNative( long m_COMInterface);
/**
 * Sends the tag name as given and returns the native result. setTagValue and setTagElementValue
 * then take that tag wrapper as their first argument.
 */
public IRPTag getTag( String p_bstrName)  {
	return getTagNative( p_bstrName, m_COMInterface);
}
protected native IRPTag getTagNative( String p_bstrName, long m_COMInterface);
public IRPCollection getTemplateParameters()  {
	return getTemplateParametersNative( m_COMInterface);
}
protected native IRPCollection getTemplateParametersNative( long m_COMInterface);
/**
 * Paired with setTi, which unwraps its argument through RPTemplateInstantiation and sends 0 for
 * null.
 */
public IRPTemplateInstantiation getTi()  {
	return getTiNative( m_COMInterface);
}
protected native IRPTemplateInstantiation getTiNative( long m_COMInterface);
public String getToolTipHTML()  {
	return getToolTipHTMLNative( m_COMInterface);
}
protected native String getToolTipHTMLNative( long m_COMInterface);
public String getUserDefinedMetaClass()  {
	return getUserDefinedMetaClassNative( m_COMInterface);
}
protected native String getUserDefinedMetaClassNative( long m_COMInterface);
public int hasNestedElements()  {
	return hasNestedElementsNative( m_COMInterface);
}
protected native int hasNestedElementsNative( long m_COMInterface);
public int hasPanelWidget()  {
	return hasPanelWidgetNative( m_COMInterface);
}
protected native int hasPanelWidgetNative( long m_COMInterface);
public void highLightElement()  {
	highLightElementNative( m_COMInterface);
}
protected native void highLightElementNative( long m_COMInterface);
public int isATemplate()  {
	return isATemplateNative( m_COMInterface);
}
protected native int isATemplateNative( long m_COMInterface);
public int isDescriptionRTF()  {
	return isDescriptionRTFNative( m_COMInterface);
}
protected native int isDescriptionRTFNative( long m_COMInterface);
public int isDisplayNameRTF()  {
	return isDisplayNameRTFNative( m_COMInterface);
}
protected native int isDisplayNameRTFNative( long m_COMInterface);
public int isModified()  {
	return isModifiedNative( m_COMInterface);
}
protected native int isModifiedNative( long m_COMInterface);
public int isRemote()  {
	return isRemoteNative( m_COMInterface);
}
protected native int isRemoteNative( long m_COMInterface);
/**
 * Unlike highLightElement, which is void, this returns the native int unchanged.
 */
public int locateInBrowser()  {
	return locateInBrowserNative( m_COMInterface);
}
protected native int locateInBrowserNative( long m_COMInterface);
/**
 * Paired with unlockOnDesignManager. Nothing in Java tracks whether a lock is held, so balancing
 * the two calls is up to the caller.
 */
public void lockOnDesignManager()  {
	lockOnDesignManagerNative( m_COMInterface);
}
protected native void lockOnDesignManagerNative( long m_COMInterface);
/**
 * The tab selector is a plain int forwarded without checks.
 */
public void openFeaturesDialog( int p_OpenTab)  {
	openFeaturesDialogNative( p_OpenTab, m_COMInterface);
}
protected native void openFeaturesDialogNative( int p_OpenTab,
			long m_COMInterface);
public void removeProperty( String p_Name)  {
	removePropertyNative( p_Name, m_COMInterface);
}
protected native void removePropertyNative( String p_Name,
			long m_COMInterface);
public void removeRedefines( IRPModelElement p_RemovedME)  {
	removeRedefinesNative( ( p_RemovedME == null? 0 : ((RPModelElement)p_RemovedME).m_COMInterface), m_COMInterface);
}
protected native void removeRedefinesNative( long p_RemovedME,
			long m_COMInterface);
/**
 * Mirror of addSpecificStereotype: the same RPStereotype unwrapping applies, with null sent as 0.
 */
public void removeStereotype( IRPStereotype p_Stereotype)  {
	removeStereotypeNative( ( p_Stereotype == null? 0 : ((RPStereotype)p_Stereotype).m_COMInterface), m_COMInterface);
}
protected native void removeStereotypeNative( long p_Stereotype,
			long m_COMInterface);
public void setDecorationStyle( String p_NewVal)  {
	setDecorationStyleNative( p_NewVal, m_COMInterface);
}
protected native void setDecorationStyleNative( String p_NewVal,
			long m_COMInterface);
public void setDescription( String p_NewVal)  {
	setDescriptionNative( p_NewVal, m_COMInterface);
}
protected native void setDescriptionNative( String p_NewVal,
			long m_COMInterface);
/**
 * The hyperlink collection is unwrapped through RPCollection; a null collection is sent as 0 while
 * the text goes through as given.
 */
public void setDescriptionAndHyperlinks( String p_NewVal,
			IRPCollection p_Hyperlinks)  {
	setDescriptionAndHyperlinksNative( p_NewVal, ( p_Hyperlinks == null? 0 : ((RPCollection)p_Hyperlinks).m_COMInterface), m_COMInterface);
}
protected native void setDescriptionAndHyperlinksNative( String p_NewVal,
			long p_Hyperlinks, long m_COMInterface);
public void setDescriptionHTML( String p_NewVal)  {
	setDescriptionHTMLNative( p_NewVal, m_COMInterface);
}
protected native void setDescriptionHTMLNative( String p_NewVal,
			long m_COMInterface);
public void setDescriptionRTF( String p_NewVal)  {
	setDescriptionRTFNative( p_NewVal, m_COMInterface);
}
protected native void setDescriptionRTFNative( String p_NewVal,
			long m_COMInterface);
public void setDisplayName( String p_NewVal)  {
	setDisplayNameNative( p_NewVal, m_COMInterface);
}
protected native void setDisplayNameNative( String p_NewVal,
			long m_COMInterface);
public void setDisplayNameRTF( String p_NewVal)  {
	setDisplayNameRTFNative( p_NewVal, m_COMInterface);
}
protected native void setDisplayNameRTFNative( String p_NewVal,
			long m_COMInterface);
/**
 * The identifier string is forwarded as given; getGUID reads it back from the native side.
 */
public void setGUID( String p_NewVal)  {
	setGUIDNative( p_NewVal, m_COMInterface);
}
protected native void setGUIDNative( String p_NewVal, long m_COMInterface);
public void setIsShowDisplayName( int p_NewVal)  {
	setIsShowDisplayNameNative( p_NewVal, m_COMInterface);
}
protected native void setIsShowDisplayNameNative( int p_NewVal,
			long m_COMInterface);
/**
 * Unwrapped through RPDiagram, so a null diagram is sent as handle 0.
 */
public void setMainDiagram( IRPDiagram p_NewVal)  {
	setMainDiagramNative( ( p_NewVal == null? 0 : ((RPDiagram)p_NewVal).m_COMInterface), m_COMInterface);
}
protected native void setMainDiagramNative( long p_NewVal, long m_COMInterface);
public void setName( String p_NewVal)  {
	setNameNative( p_NewVal, m_COMInterface);
}
protected native void setNameNative( String p_NewVal, long m_COMInterface);
public void setOfTemplate( IRPModelElement p_NewVal)  {
	setOfTemplateNative( ( p_NewVal == null? 0 : ((RPModelElement)p_NewVal).m_COMInterface), m_COMInterface);
}
protected native void setOfTemplateNative( long p_NewVal, long m_COMInterface);
/**
 * The new owner is unwrapped via RPModelElement; null is sent as 0, and getOwner reads the result
 * back natively.
 */
public void setOwner( IRPModelElement p_NewVal)  {
	setOwnerNative( ( p_NewVal == null? 0 : ((RPModelElement)p_NewVal).m_COMInterface), m_COMInterface);
}
protected native void setOwnerNative( long p_NewVal, long m_COMInterface);
/**
 * Name first, value second, both forwarded unchanged; removeProperty takes only the name.
 */
public void setPropertyValue( String p_NewName, String p_NewxVal)  {
	setPropertyValueNative( p_NewName, p_NewxVal, m_COMInterface);
}
protected native void setPropertyValueNative( String p_NewName,
			String p_NewxVal, long m_COMInterface);
public void setRequirementTraceabilityHandle( int p_NewVal)  {
	setRequirementTraceabilityHandleNative( p_NewVal, m_COMInterface);
}
protected native void setRequirementTraceabilityHandleNative( int p_NewVal,
			long m_COMInterface);
/**
 * Sets a single stereotype, whereas addSpecificStereotype adds one. Both unwrap through
 * RPStereotype.
 */
public void setStereotype( IRPStereotype p_NewVal)  {
	setStereotypeNative( ( p_NewVal == null? 0 : ((RPStereotype)p_NewVal).m_COMInterface), m_COMInterface);
}
protected native void setStereotypeNative( long p_NewVal, long m_COMInterface);
/**
 * The tag is unwrapped through RPTag and both collections through RPCollection, each null becoming
 * 0. The caller gets the tag back from the native call rather than the wrapper it passed in.
 */
public IRPTag setTagContextValue( IRPTag p_Tag,
			IRPCollection p_PropertyName, IRPCollection p_PropertyValue)  {
	return setTagContextValueNative( ( p_Tag == null? 0 : ((RPTag)p_Tag).m_COMInterface), ( p_PropertyName == null? 0 : ((RPCollection)p_PropertyName).m_COMInterface), ( p_PropertyValue == null? 0 : ((RPCollection)p_PropertyValue).m_COMInterface), m_COMInterface);
}
protected native IRPTag setTagContextValueNative( long p_Tag,
			long p_PropertyName, long p_PropertyValue, long m_COMInterface);
/**
 * Element-valued form of setTagValue: the new value is a wrapper unwrapped via RPModelElement
 * instead of a string.
 */
public IRPTag setTagElementValue( IRPTag p_Tag,
			IRPModelElement p_NewVal)  {
	return setTagElementValueNative( ( p_Tag == null? 0 : ((RPTag)p_Tag).m_COMInterface), ( p_NewVal == null? 0 : ((RPModelElement)p_NewVal).m_COMInterface), m_COMInterface);
}
protected native IRPTag setTagElementValueNative( long p_Tag,
			long p_NewVal, long m_COMInterface);
public IRPTag setTagValue( IRPTag p_Tag, String p_NewVal)  {
	return setTagValueNative( ( p_Tag == null? 0 : ((RPTag)p_Tag).m_COMInterface), p_NewVal, m_COMInterface);
}
protected native IRPTag setTagValueNative( long p_Tag, String p_NewVal,
			long m_COMInterface);
public void setTi( IRPTemplateInstantiation p_NewVal)  {
	setTiNative( ( p_NewVal == null? 0 : ((RPTemplateInstantiation)p_NewVal).m_COMInterface), m_COMInterface);
}
protected native void setTiNative( long p_NewVal, long m_COMInterface);
/**
 * Takes no arguments besides this element's handle, so all of its work happens on the native side.
 */
public void synchronizeTemplateInstantiation()  {
	synchronizeTemplateInstantiationNative( m_COMInterface);
}
protected native void synchronizeTemplateInstantiationNative( long m_COMInterface);
public void unlockOnDesignManager()  {
	unlockOnDesignManagerNative( m_COMInterface);
}
protected native void unlockOnDesignManagerNative( long m_COMInterface);
   }
