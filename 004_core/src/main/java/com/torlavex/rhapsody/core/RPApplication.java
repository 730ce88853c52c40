/*
 * Wraps one native application handle and forwards each Java call to a matching native method.
 * Every public method except the constructor passes its arguments unchanged, plus the inherited
 * m_COMInterface handle as the last argument, and returns whatever the native method returns.
 * Wrapper arguments such as collections, diagrams or model elements are first reduced to their own
 * m_COMInterface handles, and null becomes 0. The class keeps no state of its own besides that
 * inherited handle. It checks no call order, so any sequence such as login before open, or start
 * before end of an undo transaction, is left to the caller and the native side.
 */
package com.torlavex.rhapsody.core;

/**
 * Represents the whole Rhapsody application, and has many generic methods for executing
 * commands that apply to Rhapsody, not to specific projects and models.
 */
public class RPApplication extends RPInterface implements com.torlavex.rhapsody.core.IRPApplication
{
	/**
	 * The raw native handle goes straight to RPInterface. Every method below reads it back as
	 * m_COMInterface, so all calls on this instance act on the handle given here.
	 */
	public RPApplication(long comInterface)
	{
		super(comInterface);
	}
    
	/**
	 * Each collection argument is cast to RPCollection and reduced to its handle, and null becomes
	 * 0. A non-null collection of any other IRPCollection implementation throws ClassCastException
	 * before the native call is reached.
	 */
	public void executeCommand(String command, IRPCollection parameters, IRPCollection errors)
	{
		// errors is passed twice, once as its handle and once as the Java object itself. When
		// errors is null, the native side gets 0 and null together.
		ExecuteCommandNative(command, (parameters == null ? 0 : ((RPCollection)parameters).m_COMInterface), (errors == null ? 0 : ((RPCollection)errors).m_COMInterface), errors, m_COMInterface);
	}

	/**
	 * JNI finds native methods by name and parameter types, so renaming this capitalised method or
	 * reordering its five parameters breaks the link to the native library. The Java call would
	 * then fail with UnsatisfiedLinkError.
	 */
	protected native void ExecuteCommandNative(String command, long parameters, long errorsInt, IRPCollection errorsCol, long comInterface);

	/**
	 * The three ints are handed over as they are, with no range check on the Java side. The
	 * returned window object comes only from the native side.
	 */
	public IRPPlugInWindow getPlugInWindow(int type, int restoreIndex, int restorePosition)
	{
		return GetPlugInWindowNative(type, restoreIndex, restorePosition, m_COMInterface);
	}

	protected native IRPPlugInWindow GetPlugInWindowNative(int type, int restoreIndex, int restorePosition, long comInterface);

	/**
	 * Arguments are unwrapped the same way as in executeCommand: parameters and errors become
	 * handles, or 0 when null, and errors is also passed as the object.
	 */
	public IRPAXViewCtrl openActiveXView(String path, IRPCollection parameters, IRPCollection errors)
	{
		// A non-RPCollection argument fails the cast here, so no view is opened and no error is
		// recorded in errors.
		return OpenActiveXViewNative(path, (parameters == null ? 0 : ((RPCollection)parameters).m_COMInterface), (errors == null ? 0 : ((RPCollection)errors).m_COMInterface), errors, m_COMInterface);
	}

	protected native IRPAXViewCtrl OpenActiveXViewNative(String path, long parameters, long errorsInt, IRPCollection errorsCol, long comInterface);

	/**
	 * A non-null diagram must be an RPDiagram, or the cast throws. Null is sent as handle 0, and
	 * what that does is up to the native side.
	 */
	public IRPAXViewCtrl openDiagramView(IRPDiagram diagram)
	{
		return OpenDiagramViewNative((diagram == null ? 0 : ((RPDiagram)diagram).m_COMInterface), m_COMInterface);
	}

	protected native IRPAXViewCtrl OpenDiagramViewNative(long diagram, long comInterface);

	/**
	 * Check-in returns nothing, so the Java side cannot see whether the release took effect. It
	 * pairs by name with rhpCheckoutLicense below, which does return a String.
	 */
	public void rhpCheckinLicense(String baseUrl)
	{
		RhpCheckinLicenseNative(baseUrl, m_COMInterface);
	}

	protected native void RhpCheckinLicenseNative(String baseUrl, long comInterface);

	/**
	 * The returned String is passed back unchanged. baseUrl is forwarded without any parsing or
	 * validation.
	 */
	public String rhpCheckoutLicense(String baseUrl)
	{
		return RhpCheckoutLicenseNative(baseUrl, m_COMInterface);
	}

	protected native String RhpCheckoutLicenseNative(String baseUrl, long comInterface);

	/**
	 * Nothing is cached. Each call asks the native side again, so two calls can return different
	 * projects if the active one changes in between.
	 */
	public IRPProject activeProject()
	{
		return activeProjectNative(m_COMInterface);
	}

	protected native IRPProject activeProjectNative(long comInterface);

	/**
	 * program is forwarded as given, and the unit handed back comes from the native call.
	 */
	public IRPUnit addProfileToModel(String program)
	{
		return addProfileToModelNative(program, m_COMInterface);
	}

	protected native IRPUnit addProfileToModelNative(String program, long comInterface);

	public void addSelectedToFavorites()
	{
		addSelectedToFavoritesNative(m_COMInterface);
	}

	protected native void addSelectedToFavoritesNative(long comInterface);

	/**
	 * saveOnClose is an int, not a boolean. Whatever value the caller picks reaches the native
	 * side as it is.
	 */
	public void addToModel(String path, int saveOnClose)
	{
		addToModelNative(path, saveOnClose, m_COMInterface);
	}

	protected native void addToModelNative(String path, int saveOnClose, long comInterface);

	/**
	 * The path is sent with no flags at all, unlike addToModel and addToModelEx, which add int
	 * options.
	 */
	public void addToModelByReference(String path)
	{
		addToModelByReferenceNative(path, m_COMInterface);
	}

	protected native void addToModelByReferenceNative(String path, long comInterface);

	/**
	 * The three int options travel in the order saveOnClose, readOnly, showError. Swapping two
	 * arguments still compiles, since all three are plain ints.
	 */
	public void addToModelEx(String path, int saveOnClose, int readOnly, int showError)
	{
		addToModelExNative(path, saveOnClose, readOnly, showError, m_COMInterface);
	}

	protected native void addToModelExNative(String path, int saveOnClose, int readOnly, int showError, long comInterface);

	/**
	 * The url goes to its own native entry point rather than through addToModel, so no local path
	 * handling applies to it.
	 */
	public void addToModelFromURL(String url)
	{
		addToModelFromURLNative(url, m_COMInterface);
	}

	protected native void addToModelFromURLNative(String url, long comInterface);

	/**
	 * spec is passed through unchanged. allowGERefresh below has the same shape but its own native
	 * method, so each call affects only its own native target.
	 */
	public void allowBrowserRefresh(int spec)
	{
		allowBrowserRefreshNative(spec, m_COMInterface);
	}

	protected native void allowBrowserRefreshNative(int spec, long comInterface);

	public void allowGERefresh(int spec)
	{
		allowGERefreshNative(spec, m_COMInterface);
	}

	protected native void allowGERefreshNative(int spec, long comInterface);

	public void applyNewTermsProfile(String profilePath)
	{
		applyNewTermsProfileNative(profilePath, m_COMInterface);
	}

	protected native void applyNewTermsProfileNative(String profilePath, long comInterface);

	/**
	 * tag, version and force go through in that order. version and force are ints the Java side
	 * never inspects.
	 */
	public void arcCheckOut(String destFile, String tag, int version, int force)
	{
		arcCheckOutNative(destFile, tag, version, force, m_COMInterface);
	}

	protected native void arcCheckOutNative(String destFile, String tag, int version, int force, long comInterface);

	public void bringWindowToTop()
	{
		bringWindowToTopNative(m_COMInterface);
	}

	protected native void bringWindowToTopNative(long comInterface);

	/**
	 * build, buildEntireProject and buildWithDependencies each call a separate native method, and
	 * none shares any Java-side logic with the others.
	 */
	public void build()
	{
		buildNative(m_COMInterface);
	}

	protected native void buildNative(long comInterface);

	public void buildEntireProject()
	{
		buildEntireProjectNative(m_COMInterface);
	}

	protected native void buildEntireProjectNative(long comInterface);

	public void buildWithDependencies()
	{
		buildWithDependenciesNative(m_COMInterface);
	}

	protected native void buildWithDependenciesNative(long comInterface);

	/**
	 * The answer comes back as an int, not a boolean, so callers compare the value themselves.
	 * canUndo below works the same way.
	 */
	public int canRedo()
	{
		return canRedoNative(m_COMInterface);
	}

	protected native int canRedoNative(long comInterface);

	public int canUndo()
	{
		return canUndoNative(m_COMInterface);
	}

	protected native int canUndoNative(long comInterface);

	/**
	 * Five arguments go through in order: destFile, comment, version, keep, useVersion. useVersion
	 * is a String, while version is an int.
	 */
	public void checkIn(String destFile, String comment, int version, int keep, String useVersion)
	{
		checkInNative(destFile, comment, version, keep, useVersion, m_COMInterface);
	}

	protected native void checkInNative(String destFile, String comment, int version, int keep, String useVersion, long comInterface);

	public void checkModel()
	{
		checkModelNative(m_COMInterface);
	}

	protected native void checkModelNative(long comInterface);

	/**
	 * checkOut has the same shape as arcCheckOut but a different native method. Here the second
	 * String is named comment rather than tag.
	 */
	public void checkOut(String destFile, String comment, int version, int force)
	{
		checkOutNative(destFile, comment, version, force, m_COMInterface);
	}

	protected native void checkOutNative(String destFile, String comment, int version, int force, long comInterface);

	public void clean()
	{
		cleanNative(m_COMInterface);
	}

	protected native void cleanNative(long comInterface);

	/**
	 * ow picks which output window to clear. clearOutputWindow and writeToOutputWindow both take
	 * that name as their first String.
	 */
	public void clearOutputWindow(String ow)
	{
		clearOutputWindowNative(ow, m_COMInterface);
	}

	protected native void clearOutputWindowNative(String ow, long comInterface);

	/**
	 * The int flag is forwarded unchanged, and nothing in Java tracks which diagrams were open.
	 */
	public void closeAllAnimatedSequenceDiagrams(int omitInvisibleSlots)
	{
		closeAllAnimatedSequenceDiagramsNative(omitInvisibleSlots, m_COMInterface);
	}

	protected native void closeAllAnimatedSequenceDiagramsNative(int omitInvisibleSlots, long comInterface);

	/**
	 * The two diagrams are unwrapped separately, so either can be null and become 0 on its own.
	 * Each must be an RPSequenceDiagram when non-null.
	 */
	public void compareSequenceDiagram(IRPSequenceDiagram org, IRPSequenceDiagram actual)
	{
		compareSequenceDiagramNative((org == null ? 0 : ((RPSequenceDiagram)org).m_COMInterface), (actual == null ? 0 : ((RPSequenceDiagram)actual).m_COMInterface), m_COMInterface);
	}

	protected native void compareSequenceDiagramNative(long org, long actual, long comInterface);

	public void connectToArchive(String programName)
	{
		connectToArchiveNative(programName, m_COMInterface);
	}

	protected native void connectToArchiveNative(String programName, long comInterface);

	/**
	 * modelName, executable and host are three plain strings passed in that order. A mix-up
	 * between them still compiles.
	 */
	public void connectToImportedModel(String modelName, String executable, String host)
	{
		connectToImportedModelNative(modelName, executable, host, m_COMInterface);
	}

	protected native void connectToImportedModelNative(String modelName, String executable, String host, long comInterface);

	public void connectToTarget(String name)
	{
		connectToTargetNative(name, m_COMInterface);
	}

	protected native void connectToTargetNative(String name, long comInterface);

	/**
	 * The int result is the native return value, passed back unchanged and never checked here.
	 */
	public int createAndInsertProject(String lib, String pkl)
	{
		return createAndInsertProjectNative(lib, pkl, m_COMInterface);
	}

	protected native int createAndInsertProjectNative(String lib, String pkl, long comInterface);

	/**
	 * profile must be an RPProfile when non-null, and null becomes 0. domainName is not checked
	 * for null.
	 */
	public void createDomainFromProfile(IRPProfile profile, String domainName)
	{
		createDomainFromProfileNative((profile == null ? 0 : ((RPProfile)profile).m_COMInterface), domainName, m_COMInterface);
	}

	protected native void createDomainFromProfileNative(long profile, String domainName, long comInterface);

	/**
	 * Methods in this class that take an IRPCollection cast it to RPCollection. A collection
	 * passed back into them must therefore be that implementation.
	 */
	public IRPCollection createNewCollection()
	{
		return createNewCollectionNative(m_COMInterface);
	}

	protected native IRPCollection createNewCollectionNative(long comInterface);

	public void createNewProject(String fileName, String programName)
	{
		createNewProjectNative(fileName, programName, m_COMInterface);
	}

	protected native void createNewProjectNative(String fileName, String programName, long comInterface);

	/**
	 * node must be an RPUnit when non-null. The recursion named in the method is left entirely to
	 * the native side.
	 */
	public void dMRefreshRecursive(IRPUnit node)
	{
		dMRefreshRecursiveNative((node == null ? 0 : ((RPUnit)node).m_COMInterface), m_COMInterface);
	}

	protected native void dMRefreshRecursiveNative(long node, long comInterface);

	/**
	 * project must be an RPProject when non-null, and the force and save ints follow it unchanged.
	 */
	public void dMSyncAndRefresh(IRPProject project, int force, int save)
	{
		dMSyncAndRefreshNative((project == null ? 0 : ((RPProject)project).m_COMInterface), force, save, m_COMInterface);
	}

	protected native void dMSyncAndRefreshNative(long project, int force, int save, long comInterface);

	/**
	 * The value is a Java short, which matches a JNI jshort. dbgCheckComOut below returns the same
	 * type.
	 */
	public void dbgCheckComIn(short paramShort)
	{
		dbgCheckComInNative(paramShort, m_COMInterface);
	}

	protected native void dbgCheckComInNative(short paramShort, long comInterface);

	public short dbgCheckComOut()
	{
		return dbgCheckComOutNative(m_COMInterface);
	}

	protected native short dbgCheckComOutNative(long comInterface);

	/**
	 * Four values go through in order: url, saveOnClose, targetUrl, flags. Nothing is added to the
	 * model on the Java side.
	 */
	public void deferredAddToModel(String url, int saveOnClose, String targetUrl, int flags)
	{
		deferredAddToModelNative(url, saveOnClose, targetUrl, flags, m_COMInterface);
	}

	protected native void deferredAddToModelNative(String url, int saveOnClose, String targetUrl, int flags, long comInterface);

	/**
	 * Only a name is passed, and the int result comes back unchanged.
	 */
	public int deleteProjectFromList(String name)
	{
		return deleteProjectFromListNative(name, m_COMInterface);
	}

	protected native int deleteProjectFromListNative(String name, long comInterface);

	public void disconnectFromTarget()
	{
		disconnectFromTargetNative(m_COMInterface);
	}

	protected native void disconnectFromTargetNative(long comInterface);

	public void downloadToTarget(String target)
	{
		downloadToTargetNative(target, m_COMInterface);
	}

	protected native void downloadToTargetNative(String target, long comInterface);

	/**
	 * Nothing on the Java side records whether an undo transaction is open. To pair this with
	 * startUndoTransaction on every path, including exceptions, the caller needs a finally block.
	 */
	public void endUndoTransaction()
	{
		endUndoTransactionNative(m_COMInterface);
	}

	protected native void endUndoTransactionNative(long comInterface);

	public void enterAnimationCommand(String command)
	{
		enterAnimationCommandNative(command, m_COMInterface);
	}

	protected native void enterAnimationCommandNative(String command, long comInterface);

	/**
	 * errorMessage and getErrorMessage call two different native methods. This class does not show
	 * whether they return the same text.
	 */
	public String errorMessage()
	{
		return errorMessageNative(m_COMInterface);
	}

	protected native String errorMessageNative(long comInterface);

	/**
	 * The command string is forwarded whole, and the int result is returned without
	 * interpretation.
	 */
	public int executeCommandLine(String command)
	{
		return executeCommandLineNative(command, m_COMInterface);
	}

	protected native int executeCommandLineNative(String command, long comInterface);

	/**
	 * options is an int bit set or code that the Java side never inspects.
	 */
	public void executeTransformationSequence(String sequence, int options)
	{
		executeTransformationSequenceNative(sequence, options, m_COMInterface);
	}

	protected native void executeTransformationSequenceNative(String sequence, int options, long comInterface);

	/**
	 * The returned String comes from the native side. The input string itself is never changed,
	 * because Java strings are immutable.
	 */
	public String expandStringKeywords(String string)
	{
		return expandStringKeywordsNative(string, m_COMInterface);
	}

	protected native String expandStringKeywordsNative(String string, long comInterface);

	public String fixpack()
	{
		return fixpackNative(m_COMInterface);
	}

	protected native String fixpackNative(long comInterface);

	/**
	 * force is an int flag forwarded unchanged.
	 */
	public void forceOutput2Console(int force)
	{
		forceOutput2ConsoleNative(force, m_COMInterface);
	}

	protected native void forceOutput2ConsoleNative(int force, long comInterface);

	public void forceRoundtrip()
	{
		forceRoundtripNative(m_COMInterface);
	}

	protected native void forceRoundtripNative(long comInterface);

	/**
	 * The collection is unwrapped to its handle, or 0 when null, like every collection argument in
	 * this class.
	 */
	public void forceRoundtripElements(IRPCollection collection)
	{
		forceRoundtripElementsNative((collection == null ? 0 : ((RPCollection)collection).m_COMInterface), m_COMInterface);
	}

	protected native void forceRoundtripElementsNative(long collection, long comInterface);

	public void generate()
	{
		generateNative(m_COMInterface);
	}

	protected native void generateNative(long comInterface);

	/**
	 * The same unwrapping applies to generateElements and regenerateElements, so both reject
	 * non-RPCollection collections with ClassCastException.
	 */
	public void generateElements(IRPCollection elements)
	{
		generateElementsNative((elements == null ? 0 : ((RPCollection)elements).m_COMInterface), m_COMInterface);
	}

	protected native void generateElementsNative(long elements, long comInterface);

	public void generateEntireProject()
	{
		generateEntireProjectNative(m_COMInterface);
	}

	protected native void generateEntireProjectNative(long comInterface);

	public void generateMainAndMakeFiles()
	{
		generateMainAndMakeFilesNative(m_COMInterface);
	}

	protected native void generateMainAndMakeFilesNative(long comInterface);

	public void generateWithDependencies()
	{
		generateWithDependenciesNative(m_COMInterface);
	}

	protected native void generateWithDependenciesNative(long comInterface);

	public String getApplicationConnectionString()
	{
		return getApplicationConnectionStringNative(m_COMInterface);
	}

	protected native String getApplicationConnectionStringNative(long comInterface);

	/**
	 * Both strings go only to the native side, and the method returns nothing. Because Java
	 * strings are immutable, the caller's ile and version still hold what they held before.
	 */
	public void getApplicationName(String ile, String version)
	{
		getApplicationNameNative(ile, version, m_COMInterface);
	}

	protected native void getApplicationNameNative(String ile, String version, long comInterface);

	public int getApplicationStatus()
	{
		return getApplicationStatusNative(m_COMInterface);
	}

	protected native int getApplicationStatusNative(long comInterface);

	public String getBuildNo()
	{
		return getBuildNoNative(m_COMInterface);
	}

	protected native String getBuildNoNative(long comInterface);

	public IRPCodeGenSimplifiersRegistry getCodeGenSimplifiersRegistry()
	{
		return getCodeGenSimplifiersRegistryNative(m_COMInterface);
	}

	protected native IRPCodeGenSimplifiersRegistry getCodeGenSimplifiersRegistryNative(long comInterface);

	/**
	 * The flag comes back as an int, not a boolean, matching setDMBoolProperty, which takes an
	 * int.
	 */
	public int getDMBoolProperty(String name)
	{
		return getDMBoolPropertyNative(name, m_COMInterface);
	}

	protected native int getDMBoolPropertyNative(String name, long comInterface);

	public String getDMModelWorkspaceFolder()
	{
		return getDMModelWorkspaceFolderNative(m_COMInterface);
	}

	protected native String getDMModelWorkspaceFolderNative(long comInterface);

	/**
	 * getDMProperty and setDMProperty use String values keyed by the same name parameter.
	 */
	public String getDMProperty(String name)
	{
		return getDMPropertyNative(name, m_COMInterface);
	}

	protected native String getDMPropertyNative(String name, long comInterface);

	/**
	 * The XML path is forwarded unchanged, and the returned API object comes from the native call.
	 */
	public IRPDiagSynthAPI getDiagSynthAPI(String xmlFilePath)
	{
		return getDiagSynthAPINative(xmlFilePath, m_COMInterface);
	}

	protected native IRPDiagSynthAPI getDiagSynthAPINative(String xmlFilePath, long comInterface);

	public IRPDiagram getDiagramOfSelectedElement()
	{
		return getDiagramOfSelectedElementNative(m_COMInterface);
	}

	protected native IRPDiagram getDiagramOfSelectedElementNative(long comInterface);

	public String getErrorMessage()
	{
		return getErrorMessageNative(m_COMInterface);
	}

	protected native String getErrorMessageNative(long comInterface);

	public String getExecutableFolder()
	{
		return getExecutableFolderNative(m_COMInterface);
	}

	protected native String getExecutableFolderNative(long comInterface);

	public IRPExternalCheckRegistry getExternalCheckerRegistry()
	{
		return getExternalCheckerRegistryNative(m_COMInterface);
	}

	protected native IRPExternalCheckRegistry getExternalCheckerRegistryNative(long comInterface);

	/**
	 * name is forwarded unchanged. Each call asks the native side, and no registry is kept per
	 * name on the Java side.
	 */
	public IRPExternalIDERegistry getExternalIDERegistry(String name)
	{
		return getExternalIDERegistryNative(name, m_COMInterface);
	}

	protected native IRPExternalIDERegistry getExternalIDERegistryNative(String name, long comInterface);

	public IRPExternalRoundtripInvoker getExternalRoundtripInvoker()
	{
		return getExternalRoundtripInvokerNative(m_COMInterface);
	}

	protected native IRPExternalRoundtripInvoker getExternalRoundtripInvokerNative(long comInterface);

	/**
	 * fileName and paramName go in that order, and the value comes back as a String.
	 */
	public String getIniFileParameterValue(String fileName, String paramName)
	{
		return getIniFileParameterValueNative(fileName, paramName, m_COMInterface);
	}

	protected native String getIniFileParameterValueNative(String fileName, String paramName, long comInterface);

	public String getInterfaceName()
	{
		return getInterfaceNameNative(m_COMInterface);
	}

	protected native String getInterfaceNameNative(long comInterface);

	/**
	 * The getter returns an int, while setHiddenUI takes a Java boolean. The two sides of this
	 * setting use different types.
	 */
	public int getIsHiddenUI()
	{
		return getIsHiddenUINative(m_COMInterface);
	}

	protected native int getIsHiddenUINative(long comInterface);

	/**
	 * getIsLoadOnDemand and setIsLoadOnDemand both use int, unlike the hidden-UI pair.
	 */
	public int getIsLoadOnDemand()
	{
		return getIsLoadOnDemandNative(m_COMInterface);
	}

	protected native int getIsLoadOnDemandNative(long comInterface);

	public String getLanguage()
	{
		return getLanguageNative(m_COMInterface);
	}

	protected native String getLanguageNative(long comInterface);

	/**
	 * getListOfFactoryProperties, getListOfSelectedElements and getListOfSiteProperties each
	 * return a fresh native result. Nothing is cached between calls.
	 */
	public IRPCollection getListOfFactoryProperties()
	{
		return getListOfFactoryPropertiesNative(m_COMInterface);
	}

	protected native IRPCollection getListOfFactoryPropertiesNative(long comInterface);

	public IRPCollection getListOfSelectedElements()
	{
		return getListOfSelectedElementsNative(m_COMInterface);
	}

	protected native IRPCollection getListOfSelectedElementsNative(long comInterface);

	public IRPCollection getListOfSiteProperties()
	{
		return getListOfSitePropertiesNative(m_COMInterface);
	}

	protected native IRPCollection getListOfSitePropertiesNative(long comInterface);

	public String getLocaleName()
	{
		return getLocaleNameNative(m_COMInterface);
	}

	protected native String getLocaleNameNative(long comInterface);

	/**
	 * line and column are forwarded without range checks. The element found, or whatever the
	 * native side returns for a miss, is passed back as is.
	 */
	public IRPModelElement getModelElementFromSource(String fileName, int line, int column)
	{
		return getModelElementFromSourceNative(fileName, line, column, m_COMInterface);
	}

	protected native IRPModelElement getModelElementFromSourceNative(String fileName, int line, int column, long comInterface);

	public String getOMROOT()
	{
		return getOMROOTNative(m_COMInterface);
	}

	protected native String getOMROOTNative(long comInterface);

	/**
	 * paneName picks the pane manager. The return type's name is used exactly as declared.
	 */
	public IRPowPaneMgr getOWPaneMgr(String paneName)
	{
		return getOWPaneMgrNative(paneName, m_COMInterface);
	}

	protected native IRPowPaneMgr getOWPaneMgrNative(String paneName, long comInterface);

	public String getOutputWindowText()
	{
		return getOutputWindowTextNative(m_COMInterface);
	}

	protected native String getOutputWindowTextNative(long comInterface);

	public IRPCollection getProjects()
	{
		return getProjectsNative(m_COMInterface);
	}

	protected native IRPCollection getProjectsNative(long comInterface);

	/**
	 * Both this method and getRhapsodyHandleErrorFunctionLong return a raw long. The Java side
	 * treats it only as an opaque number.
	 */
	public long getRhapsodyHandleErrorFunction()
	{
		return getRhapsodyHandleErrorFunctionNative(m_COMInterface);
	}

	protected native long getRhapsodyHandleErrorFunctionNative(long comInterface);

	public long getRhapsodyHandleErrorFunctionLong()
	{
		return getRhapsodyHandleErrorFunctionLongNative(m_COMInterface);
	}

	protected native long getRhapsodyHandleErrorFunctionLongNative(long comInterface);

	/**
	 * The manager object is obtained anew on each call.
	 */
	public IRPSearchManager getSearchManager()
	{
		return getSearchManagerNative(m_COMInterface);
	}

	protected native IRPSearchManager getSearchManagerNative(long comInterface);

	/**
	 * getSelectedElement returns one element, while getListOfSelectedElements and
	 * getSelectedGraphElements return collections from separate native calls.
	 */
	public IRPModelElement getSelectedElement()
	{
		return getSelectedElementNative(m_COMInterface);
	}

	protected native IRPModelElement getSelectedElementNative(long comInterface);

	public IRPCollection getSelectedGraphElements()
	{
		return getSelectedGraphElementsNative(m_COMInterface);
	}

	protected native IRPCollection getSelectedGraphElementsNative(long comInterface);

	public IRPSelection getSelection()
	{
		return getSelectionNative(m_COMInterface);
	}

	protected native IRPSelection getSelectionNative(long comInterface);

	public String getSerialNo()
	{
		return getSerialNoNative(m_COMInterface);
	}

	protected native String getSerialNoNative(long comInterface);

	/**
	 * getTheCodeGeneratorInterface and the other getThe methods below each make their own native
	 * call, with no shared lookup.
	 */
	public IRPCodeGenerator getTheCodeGeneratorInterface()
	{
		return getTheCodeGeneratorInterfaceNative(m_COMInterface);
	}

	protected native IRPCodeGenerator getTheCodeGeneratorInterfaceNative(long comInterface);

	public IRPExternalCodeGeneratorInvoker getTheExternalCodeGeneratorInvoker()
	{
		return getTheExternalCodeGeneratorInvokerNative(m_COMInterface);
	}

	protected native IRPExternalCodeGeneratorInvoker getTheExternalCodeGeneratorInvokerNative(long comInterface);

	public IRPIntegrator getTheIntegratorInterface()
	{
		return getTheIntegratorInterfaceNative(m_COMInterface);
	}

	protected native IRPIntegrator getTheIntegratorInterfaceNative(long comInterface);

	public IRPJavaPlugins getTheJavaPluginsInterface()
	{
		return getTheJavaPluginsInterfaceNative(m_COMInterface);
	}

	protected native IRPJavaPlugins getTheJavaPluginsInterfaceNative(long comInterface);

	public IRPRoundTrip getTheRoundtripInterface()
	{
		return getTheRoundtripInterfaceNative(m_COMInterface);
	}

	protected native IRPRoundTrip getTheRoundtripInterfaceNative(long comInterface);

	public String getToolSet()
	{
		return getToolSetNative(m_COMInterface);
	}

	protected native String getToolSetNative(long comInterface);

	/**
	 * element must be an RPModelElement when non-null. highlightByHandle below reaches the same
	 * action by a String handle instead.
	 */
	public void highLightElement(IRPModelElement element)
	{
		highLightElementNative((element == null ? 0 : ((RPModelElement)element).m_COMInterface), m_COMInterface);
	}

	protected native void highLightElementNative(long element, long comInterface);

	public void highlightByHandle(String elementHandle)
	{
		highlightByHandleNative(elementHandle, m_COMInterface);
	}

	protected native void highlightByHandleNative(String elementHandle, long comInterface);

	public void importClasses()
	{
		importClassesNative(m_COMInterface);
	}

	protected native void importClassesNative(long comInterface);

	/**
	 * The login and password are plain Strings passed to the native side unchanged.
	 * importSubFolders is the only int among the six arguments.
	 */
	public IRPProject importDesignManagerModel(String hostName, String serverName, String login, String password, String importFolderPath, int importSubFolders)
	{
		return importDesignManagerModelNative(hostName, serverName, login, password, importFolderPath, importSubFolders, m_COMInterface);
	}

	protected native IRPProject importDesignManagerModelNative(String hostName, String serverName, String login, String password, String importFolderPath, int importSubFolders, long comInterface);

	public void importSyncSimulinkBlock2(IRPModelElement refElement, String type, String name, String format, String options)
	{
		importSyncSimulinkBlock2Native((refElement == null ? 0 : ((RPModelElement)refElement).m_COMInterface), type, name, format, options, m_COMInterface);
	}

	protected native void importSyncSimulinkBlock2Native(long refElement, String type, String name, String format, String options, long comInterface);

	public void importTlb(String typeLibraryFile)
	{
		importTlbNative(typeLibraryFile, m_COMInterface);
	}

	protected native void importTlbNative(String typeLibraryFile, long comInterface);

	/**
	 * Only a file name is needed, and the inserted project is returned from the native call.
	 */
	public IRPProject insertProject(String fileName)
	{
		return insertProjectNative(fileName, m_COMInterface);
	}

	protected native IRPProject insertProjectNative(String fileName, long comInterface);

	/**
	 * This method and newProjectOnDesignManager and openProjectFromDesignManager share the same
	 * six-String shape. Each call still goes to its own native method.
	 */
	public IRPProject insertProjectFromDesignManager(String hostName, String serverName, String login, String password, String path, String projectFolder)
	{
		return insertProjectFromDesignManagerNative(hostName, serverName, login, password, path, projectFolder, m_COMInterface);
	}

	protected native IRPProject insertProjectFromDesignManagerNative(String hostName, String serverName, String login, String password, String path, String projectFolder, long comInterface);

	public void invokePluginsMethod(String params)
	{
		invokePluginsMethodNative(params, m_COMInterface);
	}

	protected native void invokePluginsMethodNative(String params, long comInterface);

	public void invokeRPE()
	{
		invokeRPENative(m_COMInterface);
	}

	protected native void invokeRPENative(long comInterface);

	public int isRhapsodyCL()
	{
		return isRhapsodyCLNative(m_COMInterface);
	}

	protected native int isRhapsodyCLNative(long comInterface);

	/**
	 * The file name is forwarded, and the int answer comes back unchanged.
	 */
	public int isRhapsodyFileType(String probablyRPYFile)
	{
		return isRhapsodyFileTypeNative(probablyRPYFile, m_COMInterface);
	}

	protected native int isRhapsodyFileTypeNative(String probablyRPYFile, long comInterface);

	/**
	 * The three login methods return an int that this class does not store. A caller that needs
	 * the result before openProjectFromDesignManagerAfterLogin must keep it.
	 */
	public int loginToDesignManagerWithAlias(String hostName, String serverAlias)
	{
		return loginToDesignManagerWithAliasNative(hostName, serverAlias, m_COMInterface);
	}

	protected native int loginToDesignManagerWithAliasNative(String hostName, String serverAlias, long comInterface);

	public int loginToDesignManagerWithCertificate(String certificate, String hostName, String serverName)
	{
		return loginToDesignManagerWithCertificateNative(certificate, hostName, serverName, m_COMInterface);
	}

	protected native int loginToDesignManagerWithCertificateNative(String certificate, String hostName, String serverName, long comInterface);

	public int loginToDesignManagerWithUsername(String userName, String password, String hostName)
	{
		return loginToDesignManagerWithUsernameNative(userName, password, hostName, m_COMInterface);
	}

	protected native int loginToDesignManagerWithUsernameNative(String userName, String password, String hostName, long comInterface);

	public void make()
	{
		makeNative(m_COMInterface);
	}

	protected native void makeNative(long comInterface);

	/**
	 * The two elements are unwrapped separately, so one may be null (sent as 0) while the other is
	 * not. Each must be an RPModelElement.
	 */
	public void mergeElements(IRPModelElement element1, IRPModelElement element2)
	{
		mergeElementsNative((element1 == null ? 0 : ((RPModelElement)element1).m_COMInterface), (element2 == null ? 0 : ((RPModelElement)element2).m_COMInterface), m_COMInterface);
	}

	protected native void mergeElementsNative(long element1, long element2, long comInterface);

	public IRPProject newProjectOnDesignManager(String hostName, String serverName, String login, String password, String path, String projectFolder)
	{
		return newProjectOnDesignManagerNative(hostName, serverName, login, password, path, projectFolder, m_COMInterface);
	}

	protected native IRPProject newProjectOnDesignManagerNative(String hostName, String serverName, String login, String password, String path, String projectFolder, long comInterface);

	/**
	 * ignoreChanges is an int flag passed as is.
	 */
	public void notifyFileChanged(String fileName, int ignoreChanges)
	{
		notifyFileChangedNative(fileName, ignoreChanges, m_COMInterface);
	}

	protected native void notifyFileChangedNative(String fileName, int ignoreChanges, long comInterface);

	public void openAdvancedSearchAndReplaceDialog()
	{
		openAdvancedSearchAndReplaceDialogNative(m_COMInterface);
	}

	protected native void openAdvancedSearchAndReplaceDialogNative(long comInterface);

	public void openFileList(String fileName)
	{
		openFileListNative(fileName, m_COMInterface);
	}

	protected native void openFileListNative(String fileName, long comInterface);

	/**
	 * openProject, openProjectWithLastSession and openProjectWithoutSubUnits all take a single
	 * file name but call different native methods.
	 */
	public IRPProject openProject(String filename)
	{
		return openProjectNative(filename, m_COMInterface);
	}

	protected native IRPProject openProjectNative(String filename, long comInterface);

	public IRPProject openProjectFromDesignManager(String hostName, String serverName, String login, String password, String path, String projectFolder)
	{
		return openProjectFromDesignManagerNative(hostName, serverName, login, password, path, projectFolder, m_COMInterface);
	}

	protected native IRPProject openProjectFromDesignManagerNative(String hostName, String serverName, String login, String password, String path, String projectFolder, long comInterface);

	/**
	 * No login data is taken here, and the Java side does not check that any earlier login call
	 * succeeded.
	 */
	public IRPProject openProjectFromDesignManagerAfterLogin(String hostName, String serverName, String path, String projectFolder)
	{
		return openProjectFromDesignManagerAfterLoginNative(hostName, serverName, path, projectFolder, m_COMInterface);
	}

	protected native IRPProject openProjectFromDesignManagerAfterLoginNative(String hostName, String serverName, String path, String projectFolder, long comInterface);

	public void openProjectFromURL(String url)
	{
		openProjectFromURLNative(url, m_COMInterface);
	}

	protected native void openProjectFromURLNative(String url, long comInterface);

	public IRPProject openProjectWithLastSession(String filename)
	{
		return openProjectWithLastSessionNative(filename, m_COMInterface);
	}

	protected native IRPProject openProjectWithLastSessionNative(String filename, long comInterface);

	public IRPProject openProjectWithoutSubUnits(String filename)
	{
		return openProjectWithoutSubUnitsNative(filename, m_COMInterface);
	}

	protected native IRPProject openProjectWithoutSubUnitsNative(String filename, long comInterface);

	/**
	 * Neither quit nor terminateApplication changes m_COMInterface here. The object keeps its
	 * handle after the call.
	 */
	public void quit()
	{
		quitNative(m_COMInterface);
	}

	protected native void quitNative(long comInterface);

	public void rebuild()
	{
		rebuildNative(m_COMInterface);
	}

	protected native void rebuildNative(long comInterface);

	public void rebuildEntireProject()
	{
		rebuildEntireProjectNative(m_COMInterface);
	}

	protected native void rebuildEntireProjectNative(long comInterface);

	public void rebuildWithDependencies()
	{
		rebuildWithDependenciesNative(m_COMInterface);
	}

	protected native void rebuildWithDependenciesNative(long comInterface);

	/**
	 * redo and undo return the native int as is.
	 */
	public int redo()
	{
		return redoNative(m_COMInterface);
	}

	protected native int redoNative(long comInterface);

	/**
	 * cls is forwarded as a String, and the selected operation is read on the native side, not
	 * passed from Java.
	 */
	public void refactorSelectedOperation(String cls)
	{
		refactorSelectedOperationNative(cls, m_COMInterface);
	}

	protected native void refactorSelectedOperationNative(String cls, long comInterface);

	public void refreshAllViews()
	{
		refreshAllViewsNative(m_COMInterface);
	}

	protected native void refreshAllViewsNative(long comInterface);

	public void regenerate()
	{
		regenerateNative(m_COMInterface);
	}

	protected native void regenerateNative(long comInterface);

	/**
	 * elements follows the shared collection rule: it is cast to RPCollection, and null becomes 0.
	 */
	public void regenerateElements(IRPCollection elements)
	{
		regenerateElementsNative((elements == null ? 0 : ((RPCollection)elements).m_COMInterface), m_COMInterface);
	}

	protected native void regenerateElementsNative(long elements, long comInterface);

	public void regenerateEntireProject()
	{
		regenerateEntireProjectNative(m_COMInterface);
	}

	protected native void regenerateEntireProjectNative(long comInterface);

	public void regenerateWithDependencies()
	{
		regenerateWithDependenciesNative(m_COMInterface);
	}

	protected native void regenerateWithDependenciesNative(long comInterface);

	/**
	 * clientType, language and invocationType go in order. unregisterCOMClient uses the same
	 * shape, with deinitParams in the last slot.
	 */
	public void registerCOMClient(int clientType, String language, int invocationType)
	{
		registerCOMClientNative(clientType, language, invocationType, m_COMInterface);
	}

	protected native void registerCOMClientNative(int clientType, String language, int invocationType, long comInterface);

	/**
	 * reportName and caption are forwarded in that order.
	 */
	public void report(String reportName, String caption)
	{
		reportNative(reportName, caption, m_COMInterface);
	}

	protected native void reportNative(String reportName, String caption, long comInterface);

	public void roundtrip()
	{
		roundtripNative(m_COMInterface);
	}

	protected native void roundtripNative(long comInterface);

	/**
	 * roundtripElements unwraps its collection. roundtrip and forceRoundtrip take no arguments
	 * besides the handle.
	 */
	public void roundtripElements(IRPCollection elements)
	{
		roundtripElementsNative((elements == null ? 0 : ((RPCollection)elements).m_COMInterface), m_COMInterface);
	}

	protected native void roundtripElementsNative(long elements, long comInterface);

	public void runApplication()
	{
		runApplicationNative(m_COMInterface);
	}

	protected native void runApplicationNative(long comInterface);

	/**
	 * runHelper sends only the path. runHelperWithParameters adds a second String, passed
	 * unchanged.
	 */
	public void runHelper(String pathToApp)
	{
		runHelperNative(pathToApp, m_COMInterface);
	}

	protected native void runHelperNative(String pathToApp, long comInterface);

	public void runHelperWithParameters(String pathToApp, String parameters)
	{
		runHelperWithParametersNative(pathToApp, parameters, m_COMInterface);
	}

	protected native void runHelperWithParametersNative(String pathToApp, String parameters, long comInterface);

	public void saveAll()
	{
		saveAllNative(m_COMInterface);
	}

	protected native void saveAllNative(long comInterface);

	/**
	 * selectGraphElements and selectModelElements each unwrap their collection the same way but
	 * call separate native methods.
	 */
	public void selectGraphElements(IRPCollection elementsCollection)
	{
		selectGraphElementsNative((elementsCollection == null ? 0 : ((RPCollection)elementsCollection).m_COMInterface), m_COMInterface);
	}

	protected native void selectGraphElementsNative(long elementsCollection, long comInterface);

	public void selectModelElements(IRPCollection elementsCollection)
	{
		selectModelElementsNative((elementsCollection == null ? 0 : ((RPCollection)elementsCollection).m_COMInterface), m_COMInterface);
	}

	protected native void selectModelElementsNative(long elementsCollection, long comInterface);

	/**
	 * status is an int with no range check, and getApplicationStatus returns the same type.
	 */
	public void setApplicationStatus(int status)
	{
		setApplicationStatusNative(status, m_COMInterface);
	}

	protected native void setApplicationStatusNative(int status, long comInterface);

	public void setComponent(String componentName)
	{
		setComponentNative(componentName, m_COMInterface);
	}

	protected native void setComponentNative(String componentName, long comInterface);

	/**
	 * The configuration name is forwarded unchanged, under the parameter name as declared.
	 */
	public void setConfiguration(String configuationName)
	{
		setConfigurationNative(configuationName, m_COMInterface);
	}

	protected native void setConfigurationNative(String configuationName, long comInterface);

	public void setDMBoolProperty(String name, int b)
	{
		setDMBoolPropertyNative(name, b, m_COMInterface);
	}

	protected native void setDMBoolPropertyNative(String name, int b, long comInterface);

	public void setDMProperty(String name, String value)
	{
		setDMPropertyNative(name, value, m_COMInterface);
	}

	protected native void setDMPropertyNative(String name, String value, long comInterface);

	/**
	 * This is the only setter here that passes a Java boolean, which reaches the native side as a
	 * JNI jboolean.
	 */
	public void setHiddenUI(boolean hidden)
	{
		setHiddenUINative(hidden, m_COMInterface);
	}

	protected native void setHiddenUINative(boolean hidden, long comInterface);

	public void setIsLoadOnDemand(int b)
	{
		setIsLoadOnDemandNative(b, m_COMInterface);
	}

	protected native void setIsLoadOnDemandNative(int b, long comInterface);

	public void setLanguage(String lang)
	{
		setLanguageNative(lang, m_COMInterface);
	}

	protected native void setLanguageNative(String lang, long comInterface);

	/**
	 * The log file name is passed as given. Nothing is opened or created on the Java side.
	 */
	public void setLog(String logFileName)
	{
		setLogNative(logFileName, m_COMInterface);
	}

	protected native void setLogNative(String logFileName, long comInterface);

	public void setToolSet(String name)
	{
		setToolSetNative(name, m_COMInterface);
	}

	protected native void setToolSetNative(String name, long comInterface);

	public void setUpdateRecentFileList(int shouldUpdate)
	{
		setUpdateRecentFileListNative(shouldUpdate, m_COMInterface);
	}

	protected native void setUpdateRecentFileListNative(int shouldUpdate, long comInterface);

	/**
	 * Start and end are separate native calls with no Java-side counter, so nested or unmatched
	 * calls are not detected here.
	 */
	public void startUndoTransaction()
	{
		startUndoTransactionNative(m_COMInterface);
	}

	protected native void startUndoTransactionNative(long comInterface);

	public void syncBuild()
	{
		syncBuildNative(m_COMInterface);
	}

	protected native void syncBuildNative(long comInterface);

	public void terminateApplication()
	{
		terminateApplicationNative(m_COMInterface);
	}

	protected native void terminateApplicationNative(long comInterface);

	public int undo()
	{
		return undoNative(m_COMInterface);
	}

	protected native int undoNative(long comInterface);

	public void unloadFromTarget()
	{
		unloadFromTargetNative(m_COMInterface);
	}

	protected native void unloadFromTargetNative(long comInterface);

	public void unregisterCOMClient(int clientType, String language, int deinitParams)
	{
		unregisterCOMClientNative(clientType, language, deinitParams, m_COMInterface);
	}

	protected native void unregisterCOMClientNative(int clientType, String language, int deinitParams, long comInterface);

	/**
	 * version and versionNumberLong each return a String from their own native method.
	 */
	public String version()
	{
		return versionNative(m_COMInterface);
	}

	protected native String versionNative(long comInterface);

	public String versionNumberLong()
	{
		return versionNumberLongNative(m_COMInterface);
	}

	protected native String versionNumberLongNative(long comInterface);

	/**
	 * The window name comes first and the message second. Both are forwarded unchanged, so
	 * swapping them still compiles.
	 */
	public void writeToOutputWindow(String outputWindowName, String message)
	{
		writeToOutputWindowNative(outputWindowName, message, m_COMInterface);
	}

	protected native void writeToOutputWindowNative(String outputWindowName, String message, long comInterface);
}
