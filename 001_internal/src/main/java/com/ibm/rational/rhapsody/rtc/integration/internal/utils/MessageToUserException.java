package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

/**
 * Exception to show a message to the user
 * 
 */
public class MessageToUserException extends Exception
{
    /**
     * The message is meant to be shown to the user as is.
     */
    public MessageToUserException(String message)
    {
        super(message);
    }
}
