/*
 * Checked exception pairing a message with the exception that caused it; only toString shows both.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RhpRTCException extends Exception {
	private static final long serialVersionUID = 6828081107904190364L;

private Exception origException;
   private String errorMessage;
   public RhpRTCException (String errorMessage, Exception origException) {
      this.errorMessage = errorMessage;
      this.origException = origException;

   }

   /**
    * Combines the message, the original exception's message and its full stack trace, captured
    * through a StringWriter, into one string.
    */
   @Override
   public String toString() {
       StringWriter sw = new StringWriter();
       PrintWriter pw = new PrintWriter(sw);
       this.origException.printStackTrace(pw);
      return (errorMessage + "\n" + "Orig Exception message: "+ origException.getMessage() + "\n" + "Orig exception stack trace: " + sw.toString());

   }
}
