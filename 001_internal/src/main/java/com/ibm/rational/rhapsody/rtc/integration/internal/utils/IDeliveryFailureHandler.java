/*
 * Callback receiving names of units or files that failed delivery; FileInfo passes full paths.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

public interface IDeliveryFailureHandler
{
	void addUnitFailure(String unitName);
	void addFileFailure(String fileName);
}
