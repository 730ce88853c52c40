/*
 * Exception for a work item URI whose repository cannot be found; its message is built on each
 * call by binding the URI into a localized message template.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import org.eclipse.osgi.util.NLS;

public class RepositoryNotFoundException extends Exception {
    private String m_workItemURI;

    public RepositoryNotFoundException(String workItemURI) {
        m_workItemURI = workItemURI;
    }
    
    @Override
    public String getMessage() {
        return NLS.bind(Messages.RepositoryNotFoundExceptionMessage, m_workItemURI);
    }
}
