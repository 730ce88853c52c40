/*
 * Gives Java access to a component object whose behaviour lives in native code. Each public method
 * calls a protected native counterpart and passes this object's stored handle, m_COMInterface, as
 * the final argument. The constructor gives that handle to the superclass, and it is the only
 * state the methods share. Arguments typed as wrapper interfaces are reduced to their own handles
 * before the call, with null sent as 0. Strings and ints go through unchanged, and results arrive
 * already typed as wrapper interfaces.
 */
package com.torlavex.rhapsody.core;

public class RPComponent extends	RPUnit implements IRPComponent{
/**
 * comObj is handed to the superclass unchecked, and every method below reads it back as
 * m_COMInterface, so the value given here is what each native call acts on.
 */
public RPComponent(long comObj){
	super(comObj);
} 
/**
 * The name goes to native code as is, with no null or empty check here, and the returned
 * configuration object is produced entirely by the native side.
 */
public IRPConfiguration addConfiguration(String name) {
  return addConfigurationNative(name, m_COMInterface);
}
 /**
  * Declared native, so its body is bound at run time through JNI; the same holds for every Native
  * method in this class, and one left unbound throws UnsatisfiedLinkError when first called.
  */
 protected native  IRPConfiguration  addConfigurationNative( String name, long var_COMInterface );
public IRPFile addFile(String name) {
  return addFileNative(name, m_COMInterface);
}
 protected native  IRPFile  addFileNative( String name, long var_COMInterface );
public IRPFile addFolder(String name) {
  return addFolderNative(name, m_COMInterface);
}
 protected native  IRPFile  addFolderNative( String name, long var_COMInterface );
public IRPComponent addNestedComponent(String name) {
  return addNestedComponentNative(name, m_COMInterface);
}
 protected native  IRPComponent  addNestedComponentNative( String name, long var_COMInterface );
/**
 * A null element is sent as handle 0. A non-null one must really be an RPModelElement, because it
 * is cast to read its m_COMInterface field; any other IRPModelElement implementation throws
 * ClassCastException before native code is reached.
 */
public void addScopeElement(IRPModelElement modelElement) {
  addScopeElementNative((modelElement==null)?0:((RPModelElement)modelElement).m_COMInterface, m_COMInterface);
}
 protected native   void  addScopeElementNative( long modelElement, long var_COMInterface );
/**
 * Converts its argument exactly as addScopeElement does; only the native method that receives the
 * handle differs.
 */
public void addScopeElementWithoutAggregates(IRPModelElement modelElement) {
  addScopeElementWithoutAggregatesNative((modelElement==null)?0:((RPModelElement)modelElement).m_COMInterface, m_COMInterface);
}
 protected native   void  addScopeElementWithoutAggregatesNative( long modelElement, long var_COMInterface );
/**
 * Each of the three arguments is converted on its own, so any may be null independently. For
 * example, addToScope(f, null, null) sends f's handle, then 0 and 0, then this component's handle
 * last. Both collections must be RPCollection instances.
 */
public void addToScope(IRPFile file, IRPCollection diagrams, IRPCollection zoomInfo) {
  addToScopeNative((file==null)?0:((RPFile)file).m_COMInterface, (diagrams==null)?0:((RPCollection)diagrams).m_COMInterface, (zoomInfo==null)?0:((RPCollection)zoomInfo).m_COMInterface, m_COMInterface);
}
 protected native   void  addToScopeNative( long file, long diagrams, long zoomInfo, long var_COMInterface );
public void allElementsInScope() {
  allElementsInScopeNative(m_COMInterface);
}
 protected native   void  allElementsInScopeNative( long var_COMInterface );
/**
 * The wrapper passed in is not modified in Java, so after the call it still holds the same handle
 * value; config must be an RPConfiguration or null.
 */
public void deleteConfiguration(IRPConfiguration config) {
  deleteConfigurationNative((config==null)?0:((RPConfiguration)config).m_COMInterface, m_COMInterface);
}
 protected native   void  deleteConfigurationNative( long config, long var_COMInterface );
public void deleteFile(IRPFile file) {
  deleteFileNative((file==null)?0:((RPFile)file).m_COMInterface, m_COMInterface);
}
 protected native   void  deleteFileNative( long file, long var_COMInterface );
/**
 * Matching by name is done in native code, and what comes back when nothing matches is decided
 * there, since this method adds no handling of its own.
 */
public IRPConfiguration findConfiguration(String name) {
  return findConfigurationNative(name, m_COMInterface);
}
 protected native  IRPConfiguration  findConfigurationNative( String name, long var_COMInterface );
/**
 * Read afresh from native code on every call; nothing is cached on the Java side, and this holds
 * for every getter here.
 */
public String getAdditionalSources() {
  return getAdditionalSourcesNative(m_COMInterface);
}
 protected native  String  getAdditionalSourcesNative( long var_COMInterface );
public String getBuildType() {
  return getBuildTypeNative(m_COMInterface);
}
 protected native  String  getBuildTypeNative( long var_COMInterface );
public IRPConfiguration getConfigByDependency(IRPDependency dependency) {
  return getConfigByDependencyNative((dependency==null)?0:((RPDependency)dependency).m_COMInterface, m_COMInterface);
}
 protected native  IRPConfiguration  getConfigByDependencyNative( long dependency, long var_COMInterface );
public IRPCollection getConfigurations() {
  return getConfigurationsNative(m_COMInterface);
}
 protected native  IRPCollection  getConfigurationsNative( long var_COMInterface );
/**
 * fileType is passed through unchanged with no range check in Java, so the native code settles
 * which values are accepted.
 */
public IRPFile getFile(IRPClassifier classifier, int fileType) {
  return getFileNative((classifier==null)?0:((RPClassifier)classifier).m_COMInterface, fileType, m_COMInterface);
}
 protected native  IRPFile  getFileNative( long classifier, int fileType, long var_COMInterface );
/**
 * The native argument order is classifier handle, fileType, configIndex, then this component's
 * handle. The Java declaration and its native implementation must change together, or the native
 * method will no longer be found.
 */
public String getFileName(IRPClassifier classifier, int fileType, int configIndex) {
  return getFileNameNative((classifier==null)?0:((RPClassifier)classifier).m_COMInterface, fileType, configIndex, m_COMInterface);
}
 protected native  String  getFileNameNative( long classifier, int fileType, int configIndex, long var_COMInterface );
public IRPCollection getFiles() {
  return getFilesNative(m_COMInterface);
}
 protected native  IRPCollection  getFilesNative( long var_COMInterface );
public String getIncludePath() {
  return getIncludePathNative(m_COMInterface);
}
 protected native  String  getIncludePathNative( long var_COMInterface );
public String getLibraries() {
  return getLibrariesNative(m_COMInterface);
}
 protected native  String  getLibrariesNative( long var_COMInterface );
public String getModelElementFileName(IRPModelElement modelElement, int fileType, int configIndex) {
  return getModelElementFileNameNative((modelElement==null)?0:((RPModelElement)modelElement).m_COMInterface, fileType, configIndex, m_COMInterface);
}
 protected native  String  getModelElementFileNameNative( long modelElement, int fileType, int configIndex, long var_COMInterface );
public IRPCollection getNestedComponents() {
  return getNestedComponentsNative(m_COMInterface);
}
 protected native  IRPCollection  getNestedComponentsNative( long var_COMInterface );
public IRPFile getPackageFile(IRPPackage pkg, int fileType) {
  return getPackageFileNative((pkg==null)?0:((RPPackage)pkg).m_COMInterface, fileType, m_COMInterface);
}
 protected native  IRPFile  getPackageFileNative( long pkg, int fileType, long var_COMInterface );
public IRPCollection getPanelDiagrams() {
  return getPanelDiagramsNative(m_COMInterface);
}
 protected native  IRPCollection  getPanelDiagramsNative( long var_COMInterface );
/**
 * Takes an int selector, whereas setPath takes only a path string with no selector.
 */
public String getPath(int type) {
  return getPathNative(type, m_COMInterface);
}
 protected native  String  getPathNative( int type, long var_COMInterface );
public IRPCollection getPossibleVariants(IRPModelElement modelElement) {
  return getPossibleVariantsNative((modelElement==null)?0:((RPModelElement)modelElement).m_COMInterface, m_COMInterface);
}
 protected native  IRPCollection  getPossibleVariantsNative( long modelElement, long var_COMInterface );
/**
 * Reported as an int rather than a boolean, matching the int that setScopeBySelectedElements
 * accepts.
 */
public int getScopeBySelectedElements() {
  return getScopeBySelectedElementsNative(m_COMInterface);
}
 protected native  int  getScopeBySelectedElementsNative( long var_COMInterface );
public IRPCollection getScopeElements() {
  return getScopeElementsNative(m_COMInterface);
}
 protected native  IRPCollection  getScopeElementsNative( long var_COMInterface );
public IRPCollection getScopeElementsByCategory(String category) {
  return getScopeElementsByCategoryNative(category, m_COMInterface);
}
 protected native  IRPCollection  getScopeElementsByCategoryNative( String category, long var_COMInterface );
public String getStandardHeaders() {
  return getStandardHeadersNative(m_COMInterface);
}
 protected native  String  getStandardHeadersNative( long var_COMInterface );
public IRPModelElement getVariant(IRPModelElement modelElement) {
  return getVariantNative((modelElement==null)?0:((RPModelElement)modelElement).m_COMInterface, m_COMInterface);
}
 protected native  IRPModelElement  getVariantNative( long modelElement, long var_COMInterface );
public IRPCollection getVariationPoints() {
  return getVariationPointsNative(m_COMInterface);
}
 protected native  IRPCollection  getVariationPointsNative( long var_COMInterface );
/**
 * The element may be null, which is sent as 0; the int result is passed back unchanged.
 */
public int isDirectoryPerModelComponent(IRPModelElement element) {
  return isDirectoryPerModelComponentNative((element==null)?0:((RPModelElement)element).m_COMInterface, m_COMInterface);
}
 protected native  int  isDirectoryPerModelComponentNative( long element, long var_COMInterface );
/**
 * Uses the same null-to-0 conversion and RPModelElement cast as addScopeElement.
 */
public void removeScopeElement(IRPModelElement element) {
  removeScopeElementNative((element==null)?0:((RPModelElement)element).m_COMInterface, m_COMInterface);
}
 protected native   void  removeScopeElementNative( long element, long var_COMInterface );
/**
 * Setters pass the string straight through; null is neither replaced nor rejected on the Java
 * side.
 */
public void setAdditionalSources(String additionalSources) {
  setAdditionalSourcesNative(additionalSources, m_COMInterface);
}
 protected native   void  setAdditionalSourcesNative( String additionalSources, long var_COMInterface );
public void setBuildType(String buildtype) {
  setBuildTypeNative(buildtype, m_COMInterface);
}
 protected native   void  setBuildTypeNative( String buildtype, long var_COMInterface );
public void setIncludePath(String path) {
  setIncludePathNative(path, m_COMInterface);
}
 protected native   void  setIncludePathNative( String path, long var_COMInterface );
public void setLibraries(String libraries) {
  setLibrariesNative(libraries, m_COMInterface);
}
 protected native   void  setLibrariesNative( String libraries, long var_COMInterface );
public void setPath(String path) {
  setPathNative(path, m_COMInterface);
}
 protected native   void  setPathNative( String path, long var_COMInterface );
public void setScopeBySelectedElements(int newSetting) {
  setScopeBySelectedElementsNative(newSetting, m_COMInterface);
}
 protected native   void  setScopeBySelectedElementsNative( int newSetting, long var_COMInterface );
public void setStandardHeaders(String standardHeaders) {
  setStandardHeadersNative(standardHeaders, m_COMInterface);
}
 protected native   void  setStandardHeadersNative( String standardHeaders, long var_COMInterface );
/**
 * Both elements are converted separately, so either may be null and become 0. The native call
 * receives the element handle, then the variant handle, then this component's handle.
 */
public void setVariant(IRPModelElement modelElement, IRPModelElement variant) {
  setVariantNative((modelElement==null)?0:((RPModelElement)modelElement).m_COMInterface, (variant==null)?0:((RPModelElement)variant).m_COMInterface, m_COMInterface);
}
 protected native   void  setVariantNative( long modelElement, long variant, long var_COMInterface );
};
