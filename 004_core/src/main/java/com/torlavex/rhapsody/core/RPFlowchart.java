/*
 * Wraps a native handle as an IRPFlowchart, adding nothing beyond RPDiagram.
 */
package com.torlavex.rhapsody.core;

public class RPFlowchart extends RPDiagram implements IRPFlowchart {
	public RPFlowchart(long p_IRPFlowchart) {
		super(p_IRPFlowchart);
	}
}
