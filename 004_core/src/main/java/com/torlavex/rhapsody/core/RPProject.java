/*
 * Wraps a project element, extending the package wrapper with project-wide operations such as
 * saving, closing, component and configuration selection, custom views, CSV blocks, lookups and
 * exports. Each public method forwards its arguments, in order, to a protected native method and
 * appends this project's m_COMInterface so the native layer knows the target. Wrapper-typed
 * arguments are first reduced to their own m_COMInterface handle, with null becoming 0, while
 * strings, ints and byte arrays pass straight through. Typed results come back from the native
 * calls and are returned without further wrapping.
 */
package com.torlavex.rhapsody.core;

public class RPProject extends RPPackage implements IRPProject
{
	/**
	 * The handle goes straight to the RPPackage constructor, and no validation happens here.
	 */
	public RPProject(long project)
	{
		super(project);
	}

	public void gatewayExportToXML(String fileName, String operation)
	{
		// fileName and operation are passed through as given; null strings are not replaced here.
		GatewayExportToXMLNative(fileName, operation, m_COMInterface);
	}
	protected native void GatewayExportToXMLNative(String fileName, String operation, long COMOnly);

	public void gatewayExportToXML2(String fileName, String operation, IRPProject project)
	{
		// Stays 0 if project is null; otherwise the other project's handle is read, which requires
		// it to be an RPProject or the cast throws ClassCastException. Example: a project wrapper
		// holding 7 yields GatewayExportToXML2Native(fileName, operation, 7, m_COMInterface).
		long temp = 0;
		if(project != null)
			temp = ((RPProject)project).m_COMInterface;
		GatewayExportToXML2Native(fileName, operation, temp, m_COMInterface);
	}
	protected native void GatewayExportToXML2Native(String fileName, String operation, long project, long COMOnly);
	
	public void generateReport(String strTemplateSubfolder,String strTemplateFile, String strOutputFolder, String strOutputFileRoot, int nOutputType,
			int nOpenOrCancel)
	{
		// All six caller values keep their positions and this project's handle is appended as the
		// seventh; nOutputType and nOpenOrCancel are not range-checked in Java.
		GenerateReportNative(strTemplateSubfolder, strTemplateFile, strOutputFolder, strOutputFileRoot, nOutputType, nOpenOrCancel, m_COMInterface);
	}
	protected native void GenerateReportNative(String strTemplateSubfolder,String strTemplateFile, String strOutputFolder, String strOutputFileRoot, int nOutputType,
			int nOpenOrCancel, long COMOnly);
			
	public IRPComponent addComponent(String name)
	{
	   // The returned IRPComponent comes straight from the native call; there is no Java-side
	   // lookup or caching.
	   return addComponentNative(name, m_COMInterface);
	}
	protected native IRPComponent addComponentNative(String name, long COMOnly);

	public void addCustomViewOnBrowser(IRPPackage customView)
	{
		long temp = 0;
		// When non-null, customView must be an RPPackage or a subclass such as RPProfile or
		// RPProject, because its handle is read through that cast.
		if(customView != null)
			temp = ((RPPackage)customView).m_COMInterface;
		addCustomViewOnBrowserNative(temp, m_COMInterface);
	}
	protected native void addCustomViewOnBrowserNative(long customView, long COMOnly);

	public void addCustomViewOnDiagram(IRPDiagram diagram, IRPPackage customView)
	{
		// The two handles are resolved independently, so null for one still sends the other's real
		// handle; for example a null diagram with a package holding 12 sends (0, 12,
		// m_COMInterface).
		long temp1 = 0;
		if(diagram != null)
			temp1 = ((RPDiagram)diagram).m_COMInterface;

		long temp2 = 0;
		if(customView != null)
			temp2 = ((RPPackage)customView).m_COMInterface;
		addCustomViewOnDiagramNative(temp1, temp2, m_COMInterface);
	}
	protected native void addCustomViewOnDiagramNative(long diagram, long customView, long COMOnly);

	public IRPPackage addPackage(String pkgName)
	{
	   // Java adds no null or duplicate-name checks on pkgName before the native call.
	   return addPackageNative(pkgName, m_COMInterface);
	}
	protected native IRPPackage addPackageNative(String pkgName, long COMOnly);

	public IRPProfile addProfile(String name)
	{
	   return addProfileNative(name, m_COMInterface);
	}
	protected native IRPProfile addProfileNative(String name, long COMOnly);

	public void addSpellCheckerResult(String failedWord)
	{
		addSpellCheckerResultNative(failedWord, m_COMInterface);
	}
	protected native void addSpellCheckerResultNative(String failedWord, long COMOnly);

	public void allowAutoSave(int bAllow)
	{
		// The int flag is forwarded without conversion, so any value, not only 0 or 1, reaches the
		// native call.
		allowAutoSaveNative(bAllow, m_COMInterface);
	}
	protected native void allowAutoSaveNative(int bAllow, long COMOnly);

	public void allowNonUniqueNames(int bAllow)
	{
		allowNonUniqueNamesNative(bAllow, m_COMInterface);
	}
	protected native void allowNonUniqueNamesNative(int bAllow, long COMOnly);

	public void applyBrowserCustomViewsOnDiagrams(int Apply)
	{
		applyBrowserCustomViewsOnDiagramsNative(Apply, m_COMInterface);
	}
	protected native void applyBrowserCustomViewsOnDiagramsNative(int Apply, long COMOnly);

	public void applyRoundtripDiffMerge(int nOption, IRPProject OtherProject, IRPCollection IgnoreDifferences)
	{
		// When non-null, OtherProject must be an RPProject and IgnoreDifferences an RPCollection,
		// or the casts throw ClassCastException; each null becomes 0 on its own.
		long temp1 = 0;
		if(OtherProject != null)
			temp1 = ((RPProject)OtherProject).m_COMInterface;

		long temp2 = 0;
		if(IgnoreDifferences != null)
			temp2 = ((RPCollection)IgnoreDifferences).m_COMInterface;
		// nOption is forwarded first and is not validated; the order here matches the native
		// signature: option, other project, ignore list, then this project.
		applyRoundtripDiffMergeNative(nOption, temp1, temp2, m_COMInterface);
	}
	protected native void applyRoundtripDiffMergeNative(int nOption, long OtherProject, long IgnoreDifferences, long COMOnly);

	public void becomeActiveProject()
	{
		becomeActiveProjectNative(m_COMInterface);
	}
	protected native void becomeActiveProjectNative(long COMOnly);

	public void checkEventsBaseIdsSolveCollisions()
	{
		checkEventsBaseIdsSolveCollisionsNative(m_COMInterface);
	}
	protected native void checkEventsBaseIdsSolveCollisionsNative(long COMOnly);

	public void cleanUnresolvedElements(IRPModelElement elementInFile)
	{
		long temp = 0;
		// elementInFile is reduced to its handle through an RPModelElement cast, so any wrapper
		// whose class is RPModelElement or extends it is accepted; null becomes 0.
		if(elementInFile != null)
			temp = ((RPModelElement)elementInFile).m_COMInterface;
		cleanUnresolvedElementsNative(temp, m_COMInterface);
	}
	protected native void cleanUnresolvedElementsNative(long elementInFile, long COMOnly);

	public void close()
	{
		closeNative(m_COMInterface);
	}
	protected native void closeNative(long COMOnly);

	public void closeCSVFile(String BlockIdentifier)
	{
		// Takes the same BlockIdentifier string form as openCSVFile and reloadCSVFile, and Java
		// does not check that the block was opened first.
		closeCSVFileNative(BlockIdentifier, m_COMInterface);
	}
	protected native void closeCSVFileNative(String BlockIdentifier, long COMOnly);

	public void deleteComponent(IRPComponent component)
	{
		long temp = 0;
		// component must be an RPComponent when non-null; a null component sends handle 0.
		if(component != null)
			temp = ((RPComponent)component).m_COMInterface;
		deleteComponentNative(temp, m_COMInterface);
	}
	protected native void deleteComponentNative(long component, long COMOnly);

	public void enableRhapsodyModelManager()
	{
		enableRhapsodyModelManagerNative(m_COMInterface);
	}
	protected native void enableRhapsodyModelManagerNative(long COMOnly);

	public void endTransactionOfNoCGInterest()
	{
		// Java keeps no record of an open transaction, so pairing this with
		// startTransactionOfNoCGInterest is up to the caller.
		endTransactionOfNoCGInterestNative(m_COMInterface);
	}
	protected native void endTransactionOfNoCGInterestNative(long COMOnly);

	public IRPComponent findComponent(String name)
	{
	   // The lookup by name runs entirely in native code; the Java side neither trims nor checks
	   // the name.
	   return findComponentNative(name, m_COMInterface);
	}
	protected native IRPComponent findComponentNative(String name, long COMOnly);

	public IRPModelElement findElementByBinaryID(byte[] binaryID)
	{
	   // The wrapper passes the same array reference it received and does not check its length.
	   return findElementByBinaryIDNative(binaryID, m_COMInterface);
	}
	protected native IRPModelElement findElementByBinaryIDNative(byte[] binaryID, long COMOnly);

	public IRPModelElement findElementByFileName(String fileName, String idInFile)
	{
	   // Both strings are forwarded in the order fileName, then idInFile; swapping them would
	   // still compile but would query with the wrong values.
	   return findElementByFileNameNative(fileName, idInFile, m_COMInterface);
	}
	protected native IRPModelElement findElementByFileNameNative(String fileName, String idInFile, long COMOnly);

	public IRPModelElement findElementByGUID(String GUID)
	{
	   return findElementByGUIDNative(GUID, m_COMInterface);
	}
	protected native IRPModelElement findElementByGUIDNative(String GUID, long COMOnly);

	public IRPCollection findElementsWithOSLCLink(String strUrl, String listType)
	{
		// strUrl and listType pass through unchanged; the returned collection is built by the
		// native call.
		return findElementsWithOSLCLinkNative(strUrl,listType, m_COMInterface);
	}
	protected native IRPCollection findElementsWithOSLCLinkNative(String strUrl, String listType, long COMOnly);

	public IRPComponent getActiveComponent()
	{
	   return getActiveComponentNative(m_COMInterface);
	}
	protected native IRPComponent getActiveComponentNative(long COMOnly);

	public IRPConfiguration getActiveConfiguration()
	{
	   return getActiveConfigurationNative(m_COMInterface);
	}
	protected native IRPConfiguration getActiveConfigurationNative(long COMOnly);

	public IRPCollection getActiveCustomViewsOnBrowser()
	{
	   return getActiveCustomViewsOnBrowserNative(m_COMInterface);
	}
	protected native IRPCollection getActiveCustomViewsOnBrowserNative(long COMOnly);

	public IRPCollection getActiveCustomViewsOnDiagram(IRPDiagram diagram)
	{
		long temp = 0;
		if(diagram != null)
			temp = ((RPDiagram)diagram).m_COMInterface;
	   // Unlike most getters here, this one takes an argument; a null diagram sends 0, and a
	   // wrapper that is not an RPDiagram fails the cast.
	   return getActiveCustomViewsOnDiagramNative(temp, m_COMInterface);
	}
	protected native IRPCollection getActiveCustomViewsOnDiagramNative(long diagram, long COMOnly);

	public IRPCollection getAllStereotypes()
	{
	   return getAllStereotypesNative(m_COMInterface);
	}
	protected native IRPCollection getAllStereotypesNative(long COMOnly);

	public IRPPackage getCgSimplifiedModelPackage()
	{
	   return getCgSimplifiedModelPackageNative(m_COMInterface);
	}
	protected native IRPPackage getCgSimplifiedModelPackageNative(long COMOnly);

	public IRPCollection getCodeGeneratedFiles()
	{
	   return getCodeGeneratedFilesNative(m_COMInterface);
	}
	protected native IRPCollection getCodeGeneratedFilesNative(long COMOnly);

	public IRPCollection getComponents()
	{
	   return getComponentsNative(m_COMInterface);
	}
	protected native IRPCollection getComponentsNative(long COMOnly);

	public String getDefaultDirectoryScheme()
	{
	   return getDefaultDirectorySchemeNative(m_COMInterface);
	}
	protected native String getDefaultDirectorySchemeNative(long COMOnly);

	public IRPCollaboration getNewCollaboration()
	{
	   return getNewCollaborationNative(m_COMInterface);
	}
	protected native IRPCollaboration getNewCollaborationNative(long COMOnly);

	public IRPProgressBar getNewProgressBar(int initialLength, String message)
	{
		// initialLength and message go to native code unchanged; the result is typed
		// IRPProgressBar, the interface that RPProgressBar implements.
		return getNewProgressBarNative(initialLength, message, m_COMInterface);
	}
	protected native IRPProgressBar getNewProgressBarNative(int initialLength, String message, long COMOnly);

	public int getNotifyPluginOnElementsChanged()
	{
	   return getNotifyPluginOnElementsChangedNative(m_COMInterface);
	}
	protected native int getNotifyPluginOnElementsChangedNative(long COMOnly);

	public IRPCollection getProfiles()
	{
	   return getProfilesNative(m_COMInterface);
	}
	protected native IRPCollection getProfilesNative(long COMOnly);

	public IRPCollection getRemoteResourcePackages()
	{
	   return getRemoteResourcePackagesNative(m_COMInterface);
	}
	protected native IRPCollection getRemoteResourcePackagesNative(long COMOnly);

	public IRPCollection getRequirementsByID(String requirementId, int boolDisplayMatches)
	{
		// boolDisplayMatches is an int flag passed as given, with no mapping to 0 or 1 in Java.
		return getRequirementsByIDNative(requirementId, boolDisplayMatches, m_COMInterface);
	}
	protected native IRPCollection getRequirementsByIDNative(String requirementId, int boolDisplayMatches, long COMOnly);

	public IRPProject getRoundtripShadowModel(int nOption)
	{
	   // The returned IRPProject is whatever the native call builds; nOption reaches it without
	   // validation.
	   return getRoundtripShadowModelNative(nOption, m_COMInterface);
	}
	protected native IRPProject getRoundtripShadowModelNative(int nOption, long COMOnly);

	public IRPModelElement highlightFromCode(String fileName, int nLineNumber)
	{
	   // nLineNumber is not checked against the file here, so zero or negative values still reach
	   // the native call.
	   return highlightFromCodeNative(fileName, nLineNumber, m_COMInterface);
	}
	protected native IRPModelElement highlightFromCodeNative(String fileName, int nLineNumber, long COMOnly);

	public void importPackageFromRose(String rosePackageName, String roseLibName, String parentPackage)
	{
		// The three strings go through in the order rosePackageName, roseLibName, parentPackage;
		// importProjectFromRose below takes only the first two.
		importPackageFromRoseNative(rosePackageName, roseLibName, parentPackage, m_COMInterface);
	}
	protected native void importPackageFromRoseNative(String rosePackageName, String roseLibName, String parentPackage, long COMOnly);

	public void importProjectFromRose(String rosePackageName, String roseLibName)
	{
		importProjectFromRoseNative(rosePackageName, roseLibName, m_COMInterface);
	}
	protected native void importProjectFromRoseNative(String rosePackageName, String roseLibName, long COMOnly);

	public int isActivelyManaged()
	{
	   return isActivelyManagedNative(m_COMInterface);
	}
	protected native int isActivelyManagedNative(long COMOnly);

	public int isModifiedRecursive()
	{
	   return isModifiedRecursiveNative(m_COMInterface);
	}
	protected native int isModifiedRecursiveNative(long COMOnly);

	public void locateInIDE(IRPConfiguration config, String fileName, int nLineNumber)
	{
		long temp = 0;
		// config is reduced to its handle only if non-null and must then be an RPConfiguration;
		// fileName and nLineNumber follow in native argument order.
		if(config != null)
			temp = ((RPConfiguration)config).m_COMInterface;
		locateInIDENative(temp, fileName, nLineNumber, m_COMInterface);
	}
	protected native void locateInIDENative(long config, String fileName, int nLineNumber, long COMOnly);

	public void migrateDesignManagerLinks()
	{
		migrateDesignManagerLinksNative(m_COMInterface);
	}
	protected native void migrateDesignManagerLinksNative(long COMOnly);

	public void moveToDesignManager(String dmUserName, String dmUserPassword, String serverName, String serverPort, String urlSuffix)
	{
		// The five strings pass through in their given order with no Java-side checks;
		// moveToDesignManagerAfterLogin takes server name, port and user name in a different order
		// from this method.
		moveToDesignManagerNative(dmUserName, dmUserPassword, serverName, serverPort, urlSuffix, m_COMInterface);
	}
	protected native void moveToDesignManagerNative(String dmUserName, String dmUserPassword, String serverName, String serverPort, String urlSuffix, long COMOnly);

	public void moveToDesignManagerAfterLogin(String serverName, String serverPort, String userName)
	{
		moveToDesignManagerAfterLoginNative(serverName, serverPort, userName, m_COMInterface);
	}
	protected native void moveToDesignManagerAfterLoginNative(String serverName, String serverPort, String userName, long COMOnly);

	public void openCSVFile(String BlockIdentifier, int openMode)
	{
		// openMode is forwarded as a raw int with no range check.
		openCSVFileNative(BlockIdentifier, openMode, m_COMInterface);
	}
	protected native void openCSVFileNative(String BlockIdentifier, int openMode, long COMOnly);

	public void recalculateEventsBaseIds()
	{
		recalculateEventsBaseIdsNative(m_COMInterface);
	}
	protected native void recalculateEventsBaseIdsNative(long COMOnly);

	public void reloadCSVFile(String BlockIdentifier)
	{
		reloadCSVFileNative(BlockIdentifier, m_COMInterface);
	}
	protected native void reloadCSVFileNative(String BlockIdentifier, long COMOnly);

	public int remove()
	{
	   // The int result from the native call is returned unchanged; Java assigns no meaning to its
	   // values.
	   return removeNative(m_COMInterface);
	}
	protected native int removeNative(long COMOnly);

	public void removeCustomViewOnBrowser(IRPPackage customView)
	{
		long temp = 0;
		// Mirrors addCustomViewOnBrowser: null sends 0, and a non-null view must be an RPPackage.
		if(customView != null)
			temp = ((RPPackage)customView).m_COMInterface;
		removeCustomViewOnBrowserNative(temp, m_COMInterface);
	}
	protected native void removeCustomViewOnBrowserNative(long customView, long COMOnly);

	public void removeCustomViewOnDiagram(IRPDiagram diagram, IRPPackage customView)
	{
		long temp1 = 0;
		if(diagram != null)
			temp1 = ((RPDiagram)diagram).m_COMInterface;

		long temp2 = 0;
		if(customView != null)
			temp2 = ((RPPackage)customView).m_COMInterface;
		removeCustomViewOnDiagramNative(temp1, temp2, m_COMInterface);
	}
	protected native void removeCustomViewOnDiagramNative(long diagram, long customView, long COMOnly);

	public void save()
	{
		saveNative(m_COMInterface);
	}
	protected native void saveNative(long COMOnly);

	public void saveAs(String NewFileName)
	{
		saveAsNative(NewFileName, m_COMInterface);
	}
	protected native void saveAsNative(String NewFileName, long COMOnly);

	public void saveAsPrevVersion(String newFileName, String prevVersion)
	{
		// prevVersion is passed as a plain string; Java does no parsing or checks on it.
		saveAsPrevVersionNative(newFileName, prevVersion, m_COMInterface);
	}
	protected native void saveAsPrevVersionNative(String newFileName, String prevVersion, long COMOnly);

	public void setActiveComponent(String name)
	{
		// Java chooses this overload for a String argument; a bare null literal matches both
		// setActiveComponent overloads and will not compile, so callers must cast null to pick
		// one.
		setActiveComponentNative(name, m_COMInterface);
	}
	protected native void setActiveComponentNative(String name, long COMOnly);

	public void setActiveComponent(IRPComponent component)
	{
		long temp = 0;
		if(component != null)
			temp = ((RPComponent)component).m_COMInterface;
		// Example: an RPComponent holding 42 gives setActiveComponentNative(42, m_COMInterface),
		// which binds to the long overload rather than the String one.
		setActiveComponentNative(temp, m_COMInterface);
	}
	protected native void setActiveComponentNative(long component, long COMOnly);

	public void setActiveConfiguration(String name)
	{
		// The same overload rule as setActiveComponent applies: a String selects this version, and
		// a bare null needs a cast.
		setActiveConfigurationNative(name, m_COMInterface);
	}
	protected native void setActiveConfigurationNative(String name, long COMOnly);

	public void setActiveConfiguration(IRPConfiguration config)
	{
		long temp = 0;
		// A null config sends 0 to the long-typed native overload.
		if(config != null)
			temp = ((RPConfiguration)config).m_COMInterface;
		setActiveConfigurationNative(temp, m_COMInterface);
	}
	protected native void setActiveConfigurationNative(long config, long COMOnly);

	public void setDefaultDirectoryScheme(String scheme)
	{
		setDefaultDirectorySchemeNative(scheme, m_COMInterface);
	}
	protected native void setDefaultDirectorySchemeNative(String scheme, long COMOnly);

	public int setGlobalConfiguration(String name, String value)
	{
	   // Returns the native int result unchanged; name and value are not checked for null in Java.
	   return setGlobalConfigurationNative(name, value, m_COMInterface);
	}
	protected native int setGlobalConfigurationNative(String name, String value, long COMOnly);

	public void setNotifyPluginOnElementsChanged(int newValue)
	{
		setNotifyPluginOnElementsChangedNative(newValue, m_COMInterface);
	}
	protected native void setNotifyPluginOnElementsChangedNative(int newValue, long COMOnly);

	public void setObjectExplicit(IRPInstance instance)
	{
		long temp = 0;
		// instance must be an RPInstance when non-null; RPPort extends RPInstance, so a port
		// wrapper is accepted here.
		if(instance != null)
			temp = ((RPInstance)instance).m_COMInterface;
		setObjectExplicitNative(temp, m_COMInterface);
	}
	protected native void setObjectExplicitNative(long instance, long COMOnly);

	public void setObjectImplicit(IRPInstance instance)
	{
		long temp = 0;
		if(instance != null)
			temp = ((RPInstance)instance).m_COMInterface;
		setObjectImplicitNative(temp, m_COMInterface);
	}
	protected native void setObjectImplicitNative(long instance, long COMOnly);

	public void setUseUniqueStereotypeAndRefCache(int newVal)
	{
		setUseUniqueStereotypeAndRefCacheNative(newVal, m_COMInterface);
	}
	protected native void setUseUniqueStereotypeAndRefCacheNative(int newVal, long COMOnly);

	public void setWaitDialogWatchdogValue(String maxWaitMinutes)
	{
		// maxWaitMinutes is a String and is passed through as text, with no conversion to a number
		// in Java.
		setWaitDialogWatchdogValueNative(maxWaitMinutes, m_COMInterface);
	}
	protected native void setWaitDialogWatchdogValueNative(String maxWaitMinutes, long COMOnly);

	public void startTransactionOfNoCGInterest()
	{
		// No Java state records that a transaction has started; each start and its matching
		// endTransactionOfNoCGInterest are independent native calls.
		startTransactionOfNoCGInterestNative(m_COMInterface);
	}
	protected native void startTransactionOfNoCGInterestNative(long COMOnly);

}
