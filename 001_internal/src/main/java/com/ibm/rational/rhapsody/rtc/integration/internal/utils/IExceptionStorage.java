/*
 * Sink for ReportedExceptionData; each implementer decides how reported exceptions are kept.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

public interface IExceptionStorage 
{
	public void addException(ReportedExceptionData reportedExceptionData);

}
