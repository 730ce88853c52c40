/*
 * Names a kind of IRPInstance and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPModule extends IRPInstance {
}
