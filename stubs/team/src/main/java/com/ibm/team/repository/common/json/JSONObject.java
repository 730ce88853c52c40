package com.ibm.team.repository.common.json;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the team client's JSON object: a map from names to values (String, Long, Double,
 * Boolean, null, JSONObject, JSONArray). parse reads JSON, also with single quotes and bare names;
 * toString writes JSON.
 */
public class JSONObject extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public static JSONObject parse(Reader reader) throws IOException {
		Object value = new JSONArray.Parser(reader).value();
		if (!(value instanceof JSONObject))
			throw new IOException("not a JSON object");
		return (JSONObject) value;
	}

	public String toString() {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, Object> e : entrySet()) {
			if (b.length() > 1)
				b.append(',');
			b.append(JSONArray.quote(e.getKey())).append(':').append(JSONArray.write(e.getValue()));
		}
		return b.append('}').toString();
	}
}
