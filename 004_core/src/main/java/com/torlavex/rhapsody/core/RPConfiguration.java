/*
 * Exposes a configuration object held in native code, covering build settings such as switches,
 * libraries and paths, initial instances, and an instrumentation scope of classifiers and
 * packages. Each public method forwards to a protected native counterpart with this object's
 * handle, m_COMInterface, as the last argument. The handle set through the constructor is the only
 * shared state. Wrapper arguments are reduced to their handles first, with null sent as 0.
 */
package com.torlavex.rhapsody.core;

public class RPConfiguration extends	RPModelElement implements IRPConfiguration{
/**
 * The handle is given to the superclass without a check and is reused by every method below.
 */
public RPConfiguration(long comObj){
	super(comObj);
} 
/**
 * initialInstance must be an RPModelElement or null, which is sent as 0; any other IRPModelElement
 * implementation fails the cast with ClassCastException before any native call.
 * deleteInitialInstance converts its argument the same way.
 */
public void addInitialInstance(IRPModelElement initialInstance) {
  addInitialInstanceNative((initialInstance==null)?0:((RPModelElement)initialInstance).m_COMInterface, m_COMInterface);
}
 protected native   void  addInitialInstanceNative( long initialInstance, long var_COMInterface );
/**
 * Packages and classifiers enter the instrumentation scope through separate methods, each with its
 * own cast: RPPackage here and RPClassifier in addToInstrumentationScope.
 */
public void addPackageToInstrumentationScope(IRPPackage pkg) {
  addPackageToInstrumentationScopeNative((pkg==null)?0:((RPPackage)pkg).m_COMInterface, m_COMInterface);
}
 protected native   void  addPackageToInstrumentationScopeNative( long pkg, long var_COMInterface );
public void addToInstrumentationScope(IRPClassifier classifier) {
  addToInstrumentationScopeNative((classifier==null)?0:((RPClassifier)classifier).m_COMInterface, m_COMInterface);
}
 protected native   void  addToInstrumentationScopeNative( long classifier, long var_COMInterface );
public void deleteInitialInstance(IRPModelElement initialInstance) {
  deleteInitialInstanceNative((initialInstance==null)?0:((RPModelElement)initialInstance).m_COMInterface, m_COMInterface);
}
 protected native   void  deleteInitialInstanceNative( long initialInstance, long var_COMInterface );
public String getAdditionalSources() {
  return getAdditionalSourcesNative(m_COMInterface);
}
 protected native  String  getAdditionalSourcesNative( long var_COMInterface );
/**
 * Returns an int, not a boolean. setAllElementsInInstrumentationScope takes the same int form, and
 * neither side checks the value in Java.
 */
public int getAllElementsInInstrumentationScope() {
  return getAllElementsInInstrumentationScopeNative(m_COMInterface);
}
 protected native  int  getAllElementsInInstrumentationScopeNative( long var_COMInterface );
/**
 * Read from native code on every call; no string getter in this class keeps a value on the Java
 * side.
 */
public String getBuildSet() {
  return getBuildSetNative(m_COMInterface);
}
 protected native  String  getBuildSetNative( long var_COMInterface );
public String getCompilerSwitches() {
  return getCompilerSwitchesNative(m_COMInterface);
}
 protected native  String  getCompilerSwitchesNative( long var_COMInterface );
/**
 * modeIdx and name go through unchanged, in the order modeIdx, name, then handle; setDirectory
 * takes the same two leading arguments.
 */
public String getDirectory(int modeIdx, String name) {
  return getDirectoryNative(modeIdx, name, m_COMInterface);
}
 protected native  String  getDirectoryNative( int modeIdx, String name, long var_COMInterface );
public String getExecutableName() {
  return getExecutableNameNative(m_COMInterface);
}
 protected native  String  getExecutableNameNative( long var_COMInterface );
/**
 * The int result is passed back as is and pairs with the int argument of setGenerateCodeForActors.
 */
public int getGenerateCodeForActors() {
  return getGenerateCodeForActorsNative(m_COMInterface);
}
 protected native  int  getGenerateCodeForActorsNative( long var_COMInterface );
public String getIncludePath() {
  return getIncludePathNative(m_COMInterface);
}
 protected native  String  getIncludePathNative( long var_COMInterface );
/**
 * The collection of initial instances is returned exactly as native code gives it, with no
 * filtering in Java.
 */
public IRPCollection getInitialInstances() {
  return getInitialInstancesNative(m_COMInterface);
}
 protected native  IRPCollection  getInitialInstancesNative( long var_COMInterface );
public String getInitializationCode() {
  return getInitializationCodeNative(m_COMInterface);
}
 protected native  String  getInitializationCodeNative( long var_COMInterface );
public IRPCollection getInstrumentationScope() {
  return getInstrumentationScopeNative(m_COMInterface);
}
 protected native  IRPCollection  getInstrumentationScopeNative( long var_COMInterface );
public String getInstrumentationType() {
  return getInstrumentationTypeNative(m_COMInterface);
}
 protected native  String  getInstrumentationTypeNative( long var_COMInterface );
/**
 * Pairs with setItsComponent, which accepts only an RPComponent or null.
 */
public IRPComponent getItsComponent() {
  return getItsComponentNative(m_COMInterface);
}
 protected native  IRPComponent  getItsComponentNative( long var_COMInterface );
public String getLibraries() {
  return getLibrariesNative(m_COMInterface);
}
 protected native  String  getLibrariesNative( long var_COMInterface );
public String getLinkSwitches() {
  return getLinkSwitchesNative(m_COMInterface);
}
 protected native  String  getLinkSwitchesNative( long var_COMInterface );
public String getMainName() {
  return getMainNameNative(m_COMInterface);
}
 protected native  String  getMainNameNative( long var_COMInterface );
/**
 * fileType is passed through unchanged; no range check happens in Java.
 */
public String getMakefileName(int fileType) {
  return getMakefileNameNative(fileType, m_COMInterface);
}
 protected native  String  getMakefileNameNative( int fileType, long var_COMInterface );
public String getPath(int type) {
  return getPathNative(type, m_COMInterface);
}
 protected native  String  getPathNative( int type, long var_COMInterface );
public String getScopeType() {
  return getScopeTypeNative(m_COMInterface);
}
 protected native  String  getScopeTypeNative( long var_COMInterface );
public String getStandardHeaders() {
  return getStandardHeadersNative(m_COMInterface);
}
 protected native  String  getStandardHeadersNative( long var_COMInterface );
public String getStatechartImplementation() {
  return getStatechartImplementationNative(m_COMInterface);
}
 protected native  String  getStatechartImplementationNative( long var_COMInterface );
/**
 * targetFile is an int passed straight to native code.
 */
public String getTargetName(int targetFile) {
  return getTargetNameNative(targetFile, m_COMInterface);
}
 protected native  String  getTargetNameNative( int targetFile, long var_COMInterface );
public String getTimeModel() {
  return getTimeModelNative(m_COMInterface);
}
 protected native  String  getTimeModelNative( long var_COMInterface );
/**
 * The int result is passed back as is, and its meaning is set by native code.
 */
public int needsCodeGeneration() {
  return needsCodeGenerationNative(m_COMInterface);
}
 protected native  int  needsCodeGenerationNative( long var_COMInterface );
/**
 * classifier must be an RPClassifier or null, which is sent as 0;
 * removePackageFromInstrumentationScope casts to RPPackage instead.
 */
public void removeFromInstrumentationScope(IRPClassifier classifier) {
  removeFromInstrumentationScopeNative((classifier==null)?0:((RPClassifier)classifier).m_COMInterface, m_COMInterface);
}
 protected native   void  removeFromInstrumentationScopeNative( long classifier, long var_COMInterface );
public void removePackageFromInstrumentationScope(IRPPackage pkg) {
  removePackageFromInstrumentationScopeNative((pkg==null)?0:((RPPackage)pkg).m_COMInterface, m_COMInterface);
}
 protected native   void  removePackageFromInstrumentationScopeNative( long pkg, long var_COMInterface );
/**
 * Setters pass strings through without null or empty checks on the Java side.
 */
public void setAdditionalSources(String additionalSources) {
  setAdditionalSourcesNative(additionalSources, m_COMInterface);
}
 protected native   void  setAdditionalSourcesNative( String additionalSources, long var_COMInterface );
public void setAllElementsInInstrumentationScope(int allElements) {
  setAllElementsInInstrumentationScopeNative(allElements, m_COMInterface);
}
 protected native   void  setAllElementsInInstrumentationScopeNative( int allElements, long var_COMInterface );
public void setBuildSet(String buildSet) {
  setBuildSetNative(buildSet, m_COMInterface);
}
 protected native   void  setBuildSetNative( String buildSet, long var_COMInterface );
public void setCompilerSwitches(String compilerSwitches) {
  setCompilerSwitchesNative(compilerSwitches, m_COMInterface);
}
 protected native   void  setCompilerSwitchesNative( String compilerSwitches, long var_COMInterface );
/**
 * The argument order is modeIdx, name, then this configuration's handle, matching getDirectory.
 */
public void setDirectory(int modeIdx, String name) {
  setDirectoryNative(modeIdx, name, m_COMInterface);
}
 protected native   void  setDirectoryNative( int modeIdx, String name, long var_COMInterface );
public void setGenerateCodeForActors(int generate) {
  setGenerateCodeForActorsNative(generate, m_COMInterface);
}
 protected native   void  setGenerateCodeForActorsNative( int generate, long var_COMInterface );
public void setIncludePath(String path) {
  setIncludePathNative(path, m_COMInterface);
}
 protected native   void  setIncludePathNative( String path, long var_COMInterface );
public void setInitializationCode(String initializationCode) {
  setInitializationCodeNative(initializationCode, m_COMInterface);
}
 protected native   void  setInitializationCodeNative( String initializationCode, long var_COMInterface );
/**
 * instr is passed through as given, and no check on it is made in Java.
 */
public void setInstrumentationType(String instr) {
  setInstrumentationTypeNative(instr, m_COMInterface);
}
 protected native   void  setInstrumentationTypeNative( String instr, long var_COMInterface );
/**
 * A null component is sent as handle 0; a non-null one must be an RPComponent, or the cast throws
 * ClassCastException.
 */
public void setItsComponent(IRPComponent component) {
  setItsComponentNative((component==null)?0:((RPComponent)component).m_COMInterface, m_COMInterface);
}
 protected native   void  setItsComponentNative( long component, long var_COMInterface );
public void setLibraries(String libraries) {
  setLibrariesNative(libraries, m_COMInterface);
}
 protected native   void  setLibrariesNative( String libraries, long var_COMInterface );
public void setLinkSwitches(String linkSwitches) {
  setLinkSwitchesNative(linkSwitches, m_COMInterface);
}
 protected native   void  setLinkSwitchesNative( String linkSwitches, long var_COMInterface );
public void setScopeType(String scopeType) {
  setScopeTypeNative(scopeType, m_COMInterface);
}
 protected native   void  setScopeTypeNative( String scopeType, long var_COMInterface );
public void setStandardHeaders(String standardHeaders) {
  setStandardHeadersNative(standardHeaders, m_COMInterface);
}
 protected native   void  setStandardHeadersNative( String standardHeaders, long var_COMInterface );
public void setStatechartImplementation(String implementation) {
  setStatechartImplementationNative(implementation, m_COMInterface);
}
 protected native   void  setStatechartImplementationNative( String implementation, long var_COMInterface );
public void setTimeModel(String timeModel) {
  setTimeModelNative(timeModel, m_COMInterface);
}
 protected native   void  setTimeModelNative( String timeModel, long var_COMInterface );
};
