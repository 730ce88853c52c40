package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.repository.common.utils.ContentLineDelimiterError;

import org.eclipse.core.runtime.IStatus;

/**
 * This class stores data associated with an exception/error that has occurred during a pending changes operation.
 */
public class ReportedExceptionData {

    private Exception m_exception = null;
	private String m_messageSubTitle;
	private int m_severity;
	
	public ReportedExceptionData(Exception exception, String messageSubTitle, int severity) {
		m_exception = exception;
		m_messageSubTitle = messageSubTitle;
		m_severity = severity;
	}
 
    /**
     * The subtitle, when not null or empty, is put in front as "subtitle:\n". m_exception must not
     * be null.
     */
    public String getMessage() {
        String retval = "";
        if (null != m_messageSubTitle && !m_messageSubTitle.isEmpty()) {
            retval += m_messageSubTitle + ":\n";
        }
        retval += m_exception.getMessage();

        return retval;
    }

    public int getSeverity() {
        return m_severity;
    }    

    // When we get an exception from RTC, we will try to extract the status message from it as well.
    // Otherwise, the common ContentLineDelimiterError message may not be very informative for the user.
    public String getStatusMessage() {
        String retval = "";
        // Returns the child status message only when there is exactly one child and it wraps a
        // ContentLineDelimiterError. In every other case it returns an empty string.
        if (m_exception instanceof FileSystemStatusException) {
            FileSystemStatusException fsse = (FileSystemStatusException)m_exception;
            IStatus status = fsse.getStatus();
            if (null != status) {
                IStatus[] children = status.getChildren();
                if (null != children && children.length == 1 && null != children[0].getException() &&
                        children[0].getException() instanceof ContentLineDelimiterError && null != children[0].getMessage()) {
                    retval = children[0].getMessage();
                }
            }
        }

        return retval;
    }
}
