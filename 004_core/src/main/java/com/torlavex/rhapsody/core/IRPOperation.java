/*
 * Names a kind of IRPInterfaceItem and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPOperation extends IRPInterfaceItem {
}
