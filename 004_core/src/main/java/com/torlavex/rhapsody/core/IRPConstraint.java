/*
 * Names a kind of IRPAnnotation and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPConstraint extends IRPAnnotation {
}
