/*
 * Names a kind of IRPPackage and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPProfile extends IRPPackage {
}
