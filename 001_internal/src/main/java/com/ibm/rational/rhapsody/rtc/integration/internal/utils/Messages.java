/*
 * Localized message texts loaded through Eclipse NLS. The static initializer fills each public
 * static String field from the key of the same name in the messages bundle. Fields are read as
 * Messages.X, and many hold placeholders filled by NLS.bind; AssociateChangeRequestsJob, for
 * example, binds a file path and a URL this way.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("javadoc")
public class Messages extends NLS
{
	/**
	 * Base name of the bundle: messages.properties in this package, plus any locale variants.
	 */
	private static final String BUNDLE_NAME = "com.ibm.rational.rhapsody.rtc.integration.internal.utils.messages";

	/**
	 * Each field name is its bundle key, so renaming a field also requires renaming the key. A
	 * field with no key is filled with a missing-message text instead of real text.
	 */
	public static String GetRTCFileData_UnableToFindSandbox;
	public static String GetRTCFileData_PathIsNotAnExistingSandbox;
	public static String GetRTCFileData_FailedToLocateFileInRTC;
	public static String GetRTCFileData_NewUnresolvedFileInSandbox;
	
	public static String LocateInPendingChanges_FailedToShowView;
	
	public static String LocateInRepositoryFiles_NoItemsInViewError;
	
	public static String HistoryDataManagerJob_FailedToRetrieveHistory;
	public static String RefreshPendingChanges_MissingShareable;
	
	public static String RhpCMListener_WrongRhapsodyRelease;
	public static String RhpCMListener_ActiveObject;
	public static String RhpCMListener_GeneralExceptionOnConnect;
	
	public static String Checkin_FailedToLocateRepository;
	
	public static String RhpCMListener_ConnectingRhapsody;
	public static String RhpCMListener_DisconnectingRhapsody;
	public static String RhpCMListener_ConnectingRhapsodySuccess;
	public static String RhpCMListener_ConnectingRhapsodySuccessNoRhapsodyVersion;
	public static String RhpCMListener_OnGetStatusError;
	public static String StatusPollingRunnable_locateStreamsError;
	public static String Utils_GetStreamWithComponentSyncModelError;
	public static String RhpCMListener_OnGetFileUUIDError;
	public static String RefreshPendingChangesJobInfo_RhapsodyException;
	
	public static String HistoryDataManagerJobNoHistory;
	public static String HistoryDataManagerJobNoHistoryTitle;
	public static String HistoryViewQueryWrapperException;	
	
	/**
	 * Used as the message of EmptyFileListException.
	 */
	public static String AfterSaveJobEmptyFileList;
	
	public static String NullPointerTeamRepositoryOriginFromChangeSet;
	public static String NullPointerTeamRepositoryOriginFromWorkItem;
	public static String RepositoryNotFoundExceptionMessage;
	
	public static String AfterSaveErrorMessage;
	public static String AfterSaveErrorMessageOnTheFollowingFiles;
	public static String AfterSaveErrorMessageLockedByOther;
	public static String ReportLockedByOtherDeliverDilemmaHandlerException;
	
	/**
	 * Used by AssociateChangeRequestsJob: the general text takes the file path as its argument,
	 * and the URL error text takes the failing work item URL.
	 */
	public static String AssociateWorkItemGeneralErrorMessage;
	public static String AssociateWorkItemFailedToLocateChangeSetError;
	public static String AssociateWorkItemUrlError;

	public static String MismatchedAPIVersions;
	
	public static String GetActiveRhapsodyApplicationByIDReturnNull;
	
	public static String FailedToDelete;

	public static String WorkspaceRepositoryIsNotLoggedIn;	
	public static String RepositoryNameWasNotSet;
	public static String DeletedFoldersRefresh;
	
	public static String WrongRTCAPIVersion;
	
	// LOG  messages 
	public static String LOG_commandReceived;
	public static String LOG_commandReturned;
	public static String LOG_repositoryNotFoundForFile;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is never instantiated; it only holds the static fields.
	 */
	private Messages() 
	{
	}


}
