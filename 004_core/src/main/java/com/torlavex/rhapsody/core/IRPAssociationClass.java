/*
 * An empty type: it declares no methods and extends no other interface.
 */
package com.torlavex.rhapsody.core;

public interface IRPAssociationClass {
}
