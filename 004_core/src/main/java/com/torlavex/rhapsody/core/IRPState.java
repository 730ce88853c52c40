/*
 * Names a kind of IRPStateVertex and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPState extends IRPStateVertex {
}
