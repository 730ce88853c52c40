/*
 * Names a kind of IRPModelElement and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPVariable extends IRPModelElement {
}
