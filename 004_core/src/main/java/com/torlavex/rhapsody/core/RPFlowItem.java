/*
 * Wraps a native handle as an IRPFlowItem, adding nothing beyond RPClassifier.
 */
package com.torlavex.rhapsody.core;

public class RPFlowItem extends RPClassifier implements IRPFlowItem {
	public RPFlowItem(long p_IRPFlowItem) {
		super(p_IRPFlowItem);
	}
}
