/*
 * Checked exception carrying the localized empty-file-list text from Messages.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

public class EmptyFileListException extends Exception
{
    public EmptyFileListException()
    {
        super(Messages.AfterSaveJobEmptyFileList);
    }
}
