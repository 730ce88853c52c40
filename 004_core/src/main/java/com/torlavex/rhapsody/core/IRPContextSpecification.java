/*
 * Names a kind of IRPValueSpecification and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPContextSpecification extends IRPValueSpecification {
}
