/*
 * Names a kind of IRPAction and adds no methods of its own.
 */
package com.torlavex.rhapsody.core;

public interface IRPSendAction extends IRPAction {
}
