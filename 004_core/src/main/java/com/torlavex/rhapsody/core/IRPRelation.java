/*
 * Names a kind of IRPModelElement and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPRelation extends IRPModelElement {
}
