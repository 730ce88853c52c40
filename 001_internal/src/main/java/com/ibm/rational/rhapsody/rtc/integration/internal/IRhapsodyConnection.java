/*
 * Declares a single operation, detachRhapsody, that implementers provide.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal;

public interface IRhapsodyConnection {

	void detachRhapsody();

}
