/*
 * Checked exception whose message names, by URI, an item for which change set backlinks could not
 * be created.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import java.net.URI;

public class BacklinkException extends Exception
{
    public BacklinkException(URI itemURI)
    {
        super("Failed to create change set backlink(s) for: " + itemURI.toString());
    }
}
