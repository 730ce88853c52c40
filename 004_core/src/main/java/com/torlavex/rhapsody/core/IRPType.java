/*
 * Names a kind of IRPClassifier and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPType extends IRPClassifier {
}
