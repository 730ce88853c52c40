/*
 * Names a kind of IRPGraphElement and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPGraphNode extends IRPGraphElement {
}
