/*
 * Names a kind of IRPState and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPObjectNode extends IRPState {
}
