/*
 * Names a kind of IRPUnit and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPMatrixView extends IRPUnit {
}
