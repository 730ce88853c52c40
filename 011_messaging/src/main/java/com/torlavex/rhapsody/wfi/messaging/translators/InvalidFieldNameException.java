package com.torlavex.rhapsody.wfi.messaging.translators;

/**
 * Thrown when a message has no field of the given name.
 */
public class InvalidFieldNameException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFieldNameException(String fieldName, IMessage msg) {
		// A null message gives the text "in message null".
		super("Invalid field name '" + fieldName + "' in message " + (msg == null ? null : msg.getType()));
	}
}
