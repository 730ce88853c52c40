/*
 * Reads the whole reader and parses it into JSONObject, JSONArray, String, Long, Double, Boolean
 * or null. toString writes arrays back with quoted, escaped strings. The parser is lenient: it
 * accepts single quotes, bare names and missing or trailing commas.
 */
package com.ibm.team.repository.common.json;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Stand-in for the team client's JSON array, with the parser JSONObject shares.
 */
public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	public static JSONArray parse(Reader reader) throws IOException {
		Object value = new Parser(reader).value();
		if (!(value instanceof JSONArray))
			throw new IOException("not a JSON array");
		return (JSONArray) value;
	}

	public String toString() {
		StringBuilder b = new StringBuilder("[");
		for (Object o : this)
			b.append(b.length() > 1 ? "," : "").append(write(o));
		return b.append(']').toString();
	}

	static String write(Object o) {
		return o instanceof String ? quote((String) o) : String.valueOf(o);
	}

	static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < ' ')
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		return b.append('"').toString();
	}

	static final class Parser {
		private final String text;
		private int pos;

		Parser(Reader reader) throws IOException {
			StringBuilder b = new StringBuilder();
			char[] buf = new char[4096];
			for (int n; (n = reader.read(buf)) > 0;)
				b.append(buf, 0, n);
			text = b.toString();
		}

		private char next() throws IOException {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
				pos++;
			if (pos >= text.length())
				throw new IOException("unexpected end of JSON");
			return text.charAt(pos);
		}

		private void expect(char c) throws IOException {
			if (next() != c)
				throw new IOException("expected '" + c + "' at " + pos + " in " + text);
			pos++;
		}

		Object value() throws IOException {
			char c = next();
			if (c == '{') {
				pos++;
				JSONObject o = new JSONObject();
				while (next() != '}') {
					String name = next() == '"' || next() == '\'' ? string() : word();
					expect(':');
					o.put(name, value());
					if (next() == ',')
						pos++;
				}
				pos++;
				return o;
			}
			if (c == '[') {
				pos++;
				JSONArray a = new JSONArray();
				while (next() != ']') {
					a.add(value());
					if (next() == ',')
						pos++;
				}
				pos++;
				return a;
			}
			if (c == '"' || c == '\'')
				return string();
			String w = word();
			if (w.equals("true") || w.equals("false"))
				return Boolean.valueOf(w);
			if (w.equals("null"))
				return null;
			try {
				return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
			} catch (NumberFormatException e) {
				throw new IOException("bad JSON value " + w);
			}
		}

		private String word() throws IOException {
			int start = pos;
			while (pos < text.length() && "{}[]:,\"' \t\r\n".indexOf(text.charAt(pos)) < 0)
				pos++;
			if (start == pos)
				throw new IOException("bad JSON at " + pos + " in " + text);
			return text.substring(start, pos);
		}

		private String string() throws IOException {
			char quote = text.charAt(pos++);
			StringBuilder b = new StringBuilder();
			for (char c; (c = text.charAt(pos++)) != quote;)
				if (c != '\\')
					b.append(c);
				else if ((c = text.charAt(pos++)) == 'u') {
					b.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
					pos += 4;
				} else
					b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
			return b.toString();
		}
	}
}
