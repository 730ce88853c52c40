/*
 * Names a kind of IRPDiagram and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPDeploymentDiagram extends IRPDiagram {
}
