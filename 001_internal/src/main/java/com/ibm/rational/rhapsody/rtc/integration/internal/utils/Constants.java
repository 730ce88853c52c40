/*
 * Shared constants for the integration: the default change set comment, status words, polling
 * timings, command reply markers, error texts and their severities, HTTP header names, and JVM
 * property names. It also holds Rhapsody property keys and their allowed values. Nested classes
 * group related keys, and their fields are static, so they are read as Constants.Properties.X
 * without any instance.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

/**
 * Constants
 * 
 */
public class Constants
{

    public static final String RHAPSODY_CHANGESET_COMMENT = "Rhapsody Files Check-In";
    public static final String TRUE = "True";
    public static final String FALSE = "False";
    public static final String ERROR = "Error";
    public static final String PENDING = "Pending...";
    /**
     * These timings are plain ints with no unit in code; callers decide how to apply them.
     */
    public static final int REPOSITORY_FILES_TIMEOUT = 60000;
    public static final int REPOSITORY_FILES_SLEEP_LENGTH = 50;
    public static final int REPOSITORY_FILES_SLEEP_BETWEEN_OPEN_AND_SELECT = 500;

    public static final String AUTO_DELIVERY_FAILED_EXECUTE_COMMAND_MESSAGE = "AutoDeliveryFailure";
    public static final String AUTO_DELIVERY_EXTRA_FAILED_EXECUTE_COMMAND_MESSAGE = "AutoDeliveryExtraFailure";

    // message returned when a file is not found in any repositories
    public static final String NOT_FOUND_RETURN_VAL = "//**NOT**FOUND**//";
    
    // command reply prefix
    public static final String REPLY_PREFIX = "RTC*REPLY\u007f";
    
    //
    // Error Messages
    //
    public static final String ERR_MISSING_PARAMS = "Missing Parameters";
    /**
     * Error texts here share their names with fields in ErrorSeverity below, which give the
     * matching severity number.
     */
    public static final String ERR_CANT_FIND_FLOW_TARGET = "Can't find flow target"; 
    public static final String ERR_CANT_FIND_PROJECT_AREA = "Can't find project area";
    
    //
    // HTTP Header properties
    //
    public static final String EMPTY_STR = "";
    /**
     * Header values and media type strings are used as literal text, so a change here changes what
     * goes on the wire.
     */
    public static final String UTF_8 = "UTF-8";
    public static final String TEXT_XML = "text/xml";
    public static final String TEXT = "text";
    public static final String ACCEPT = "Accept";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_ENCODING = "Content-Encoding";
    public static final String APPLICATION_JSON = "application/json";
    public static final String GZIP = "gzip";
    public static final String ZIP_JSON = "zip/json";
    public static final String COM_IBM_TEAM_LARGE_IDS_REQUEST = "x-com-ibm-team-large-ids-request";
    
    /** JVM properties */
    public static final String WRITE_IDS_REQUEST_TO_FILE_SYS_PROP_SYSTEM_PROPRTY = "com.ibm.rational.rhapsody.rtc.integration.internal.WriteIdsRequestToFile";
    /**
     * Each is a full JVM system property name; the property is looked up by this exact string.
     */
    public static final String PRINT_HTTP_REQUEST_TIME_SYSTEM_PROPRTY = "com.ibm.rational.rhapsody.rtc.integration.internal.MeasureHTTPRequestTime";
    public static final String VERBOSE_LOG_SYSTEM_PROPRTY = "com.ibm.rational.rhapsody.rtc.integration.internal.VerboseLog";
    
    //
    // Error Log messages
    //
	public static final String REPOSITORY_NOT_FOUND_FOR_FILE = "Repository not found for file";
	public static final String REPOSITORY_NOT_LOGGED_IN = "Not logged in to repository";
	/**
	 * As its text says, a success is reported as a failure so that every connected RTC instance is
	 * notified.
	 */
	public static final String SUCCESS_NEED_NOTIFY_ALL = "Success! Reported as fail to allow notification of all connected RTC instances";

	public static final String UNKNOWN_COMMAND = "The command received is unknown or unsupported";
	
	//
	// Property names
	//
	public class Properties
	{
	    /**
	     * Every key shares the prefix "ConfigurationManagement.RationalTeamConcert.", followed by
	     * the property name.
	     */
	    public static final String UnitAutomaticCheckInOnSave = "ConfigurationManagement.RationalTeamConcert.UnitAutomaticCheckInOnSave";
	    public static final String UnitAutomaticChangeSetComment = "ConfigurationManagement.RationalTeamConcert.UnitAutomaticChangeSetComment";
	    public static final String UnitAutomaticOperationOnSave = "ConfigurationManagement.RationalTeamConcert.UnitAutomaticOperationOnSave";
	    public static final String StatusPollingTimeout = "ConfigurationManagement.RationalTeamConcert.StatusPollingTimeout";
	    public static final String StatusMessageSize = "ConfigurationManagement.RationalTeamConcert.StatusMessageSize";
	    public static final String AssociateWorkItemURL = "ConfigurationManagement.RationalTeamConcert.AssociateWorkItemURL";
	    public static final String AssociateWorkItemOnCheckIn = "ConfigurationManagement.RationalTeamConcert.AssociateWorkItemOnCheckIn";
	}

	/**
	 * Allowed value strings for the UnitAutomaticOperationOnSave key above, matched by name.
	 */
	public class UnitAutomaticOperationOnSaveEnumValues
    {
	    public static final String None = "None";
	    public static final String CheckIn = "CheckIn";
	    public static final String CheckInAndDeliver = "CheckInAndDeliver";
	}

	/**
	 * The class has the same name as the AssociateWorkItemOnCheckIn key in Properties: the key
	 * lives there, and its allowed values live here.
	 */
	public class AssociateWorkItemOnCheckIn
	{
		public static final String None = "None";
		public static final String CurrentWorkItem = "CurrentWorkItem";
		public static final String AssociateWorkItemURL = "AssociateWorkItemURL";
	}

	//
	// Error Severity
	//
	public static class ErrorSeverity
	{
        /**
         * Three levels are used: 10000, 20000 and 30000. Six errors share 30000, so they cannot be
         * told apart by severity alone. The fields are static but not final, so their values can
         * be changed at run time.
         */
        public static long REPOSITORY_NOT_FOUND_FOR_FILE = 10000;
        public static long REPOSITORY_NOT_LOGGED_IN = 20000;
        public static long ERR_CANT_FIND_FLOW_TARGET = 30000; 
        public static long ERR_CANT_FIND_PROJECT_AREA = 30000;
        public static long FILE_SYSTEM_EXCEPTION = 30000;
        public static long SANDBOX_EXCEPTION = 30000;
        public static long UNKNOWN_EXCEPTION = 30000;
        public static long UNKNOWN_COMMAND = 30000;
	}
	
    /**
     * Each value equals its field name, and that name is the setting's key.
     */
    public class JVMEnvironmentVariables {
    	public static final String activateTimeDiffLogger = "activateTimeDiffLogger";
    	public static final String showThreadNames = "showThreadNames";
    	public static final String thresholdFromLastUpdate = "thresholdFromLastUpdate";
    }

	
    public enum MESSAGEBOX_KIND {
        ERROR, WARNING, INFORMATION, QUESTION
    }
    
    public enum MESSAGEBOX_BUTTONS {
        OK, OK_CANCEL, YES_NO
    }

    /**
     * These names are lower case with spaces ("check-in"), unlike the CamelCase values in
     * UnitAutomaticOperationOnSaveEnumValues ("CheckIn"), so the two sets do not compare equal.
     */
    public class AfterSaveJobOperations
	{
	    public static final String Refresh = "refresh";
	    public static final String CheckIn = "check-in";
	    public static final String CheckInAndDeliver = "check-in and deliver";
	}
    
    public class ExceptionStatusSeverity
    {
        public static final String INFO = "INFO";
        public static final String WARNING = "WARNING";
        public static final String ERROR = "ERROR";
    }
 }
