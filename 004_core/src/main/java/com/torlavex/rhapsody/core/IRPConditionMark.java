/*
 * Names a kind of IRPMessage and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPConditionMark extends IRPMessage {
}
