package com.torlavex.rhapsody.wfi.messaging.translators;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Translates messages to and from their text form on the wire:
 * <pre>Type|name=value|name=value</pre>
 * Type is the simple class name of a message in the messages package. In names and values the
 * characters '%', '|', '=', CR, LF and NUL are written as %XX (hex of their UTF-8 byte), e.g.
 * <pre>LocateInIDE|filePath=C:\src\a%3Db.c|lineNumber=12</pre>
 */
public class RhpTranslator {

	private static final String MESSAGES_PACKAGE = "com.torlavex.rhapsody.wfi.messaging.messages.";
	private static final char FIELD_SEPARATOR = '|';
	private static final char VALUE_SEPARATOR = '=';
	/**
	 * '%' must stay in this set; otherwise a literal "%41" would be read back as "A".
	 */
	private static final String ESCAPED = "%|=\r\n\0";

	/**
	 * A field whose value cannot be read (set to null) is written empty.
	 */
	public static String encodeMessage(IMessage message) {
		StringBuilder sb = new StringBuilder(message.getType());
		String[] names = message.getFieldNames();
		for (int i = 0; i < names.length; i++) {
			String value;
			try {
				value = message.getFieldValue(names[i]);
			} catch (InvalidFieldNameException e) {
				// A listed name whose value cannot be read is still sent, with an empty value.
				value = "";
			}
			sb.append(FIELD_SEPARATOR).append(escape(names[i]))
			  .append(VALUE_SEPARATOR).append(escape(value));
		}
		return sb.toString();
	}

	/**
	 * @return a new instance of the message's own class, or null when the type is unknown, a
	 *         field is not one of the type's fields or the text is malformed
	 */
	public static IMessage decodeMessage(String text) {
		// A limit of -1 keeps trailing empty parts, so a trailing '|' leaves a part without '='
		// and the text counts as malformed.
		String[] parts = text.split("\\" + FIELD_SEPARATOR, -1);
		try {
			// Only classes in the messages package are looked up, through this class's loader.
			Class<?> type = Class.forName(MESSAGES_PACKAGE + parts[0], true, RhpTranslator.class.getClassLoader());
			if (!IMessage.class.isAssignableFrom(type))
				return null;
			IMessage message = (IMessage) type.getConstructor().newInstance();
			for (int i = 1; i < parts.length; i++) {
				// The first '=' splits the field; an '=' inside a name or value is always escaped.
				int eq = parts[i].indexOf(VALUE_SEPARATOR);
				if (eq < 0)
					return null;
				message.setFieldValue(unescape(parts[i].substring(0, eq)), unescape(parts[i].substring(eq + 1)));
			}
			return message;
		} catch (ReflectiveOperationException | LinkageError | InvalidFieldNameException
				| IllegalArgumentException e) {
			return null;
		}
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Every escaped character is below 0x80, so it takes one %XX: '|' becomes %7C and '='
			// becomes %3D.
			if (ESCAPED.indexOf(c) >= 0)
				sb.append(String.format("%%%02X", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * @throws IllegalArgumentException on a '%' not followed by two hex digits
	 */
	private static String unescape(String s) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] in = s.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < in.length; i++) {
			if (in[i] == '%') {
				// Two characters must follow the '%', so "a.c%4" is rejected.
				int hi = i + 2 < in.length ? Character.digit(in[i + 1], 16) : -1;
				int lo = i + 2 < in.length ? Character.digit(in[i + 2], 16) : -1;
				if (hi < 0 || lo < 0)
					throw new IllegalArgumentException("Bad escape in " + s);
				// The bytes are decoded as UTF-8 only at the end, so a hand-written "%C3%A9" comes
				// back as one character, é.
				bytes.write(hi * 16 + lo);
				i += 2;
			} else {
				bytes.write(in[i]);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
