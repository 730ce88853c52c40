/*
 * Names a kind of IRPClass and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPStatechart extends IRPClass {
}
