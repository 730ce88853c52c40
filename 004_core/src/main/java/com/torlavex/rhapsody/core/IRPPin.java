/*
 * Names a kind of IRPConnector and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPPin extends IRPConnector {
}
