/*
 * Adds only a constructor, passing the native handle on to RPMessage.
 */
package com.torlavex.rhapsody.core;

public class RPConditionMark extends	RPMessage implements IRPConditionMark{
public RPConditionMark(long comObj){
	super(comObj);
} 
};
