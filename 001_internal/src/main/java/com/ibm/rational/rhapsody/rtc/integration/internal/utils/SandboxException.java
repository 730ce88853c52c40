/*
 * Checked exception that carries only a message; UnitInfo.getLocalData declares it.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

public class SandboxException extends Exception {
  
    public SandboxException(String message) {
        super(message);
    }

}
