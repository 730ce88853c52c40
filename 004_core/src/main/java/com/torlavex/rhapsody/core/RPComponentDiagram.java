/*
 * Wraps a native handle, adding nothing to RPDiagram beyond its constructor.
 */
package com.torlavex.rhapsody.core;

public class RPComponentDiagram extends	RPDiagram implements IRPComponentDiagram{
public RPComponentDiagram(long comObj){
	super(comObj);
} 
};
