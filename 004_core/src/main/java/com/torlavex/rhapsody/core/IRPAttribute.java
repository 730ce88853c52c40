/*
 * Names a kind of IRPVariable and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPAttribute extends IRPVariable {
}
