/*
 * Names a kind of IRPSequenceDiagram and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPTimingDiagram extends IRPSequenceDiagram {
}
