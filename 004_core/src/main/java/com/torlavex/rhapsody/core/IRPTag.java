package com.torlavex.rhapsody.core;

/**
 * A named tag of a model element.
 */
public interface IRPTag extends IRPVariable {
	/**
	 * The tag's value as text; this interface has no setter for it.
	 */
	String getValue();
}
