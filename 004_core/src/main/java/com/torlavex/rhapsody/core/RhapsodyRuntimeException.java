package com.torlavex.rhapsody.core;

/**
 * Thrown by the native side when the application fails a call; unchecked, as the wrappers
 * declare no exceptions.
 */
public class RhapsodyRuntimeException extends RuntimeException {
	/**
	 * Fixed serial version; keep it unless the serialized form changes.
	 */
	private static final long serialVersionUID = 1L;

	public RhapsodyRuntimeException(String message) {
		super(message);
	}
}
